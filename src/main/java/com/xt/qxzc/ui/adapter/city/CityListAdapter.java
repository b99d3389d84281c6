/*
 * Feeds a city list whose first row is a grid of hot cities and whose other rows are single
 * cities, each headed by a letter label when its pinyin first letter differs from the row above.
 * setData must run before the list draws: it creates the inflater, inserts the grid row at index
 * 0, builds the letter-to-position index that getLetterPosition reads, and collects hot cities for
 * the grid. Clicks in the grid and on city names both pass the city's code to the one registered
 * OnCityClickListener.
 */
package com.xt.qxzc.ui.adapter.city;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xt.qxzc.R;
import com.xt.qxzc.common.utils.PinyinUtils;
import com.xt.qxzc.ui.activity.view.WrapHeightGridView;
import com.xt.qxzc.ui.bean.city.City;
import com.xt.qxzc.ui.bean.city.LocateState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityListAdapter extends BaseAdapter {

    /**
     * Holds the list passed to setData itself rather than a copy, so the entry that setData
     * inserts at index 0 also shows up in the caller's list.
     */
    private List<City> mCities;

    /**
     * 首字母集相应的位置.
     */
    private HashMap<String, Integer> letterIndexes;
    /**
     * Parallel to the list: sections[i] holds the first letter at each position where a new letter
     * begins and stays null elsewhere.
     */
    private String[] sections;
    private LayoutInflater inflater;
    private OnCityClickListener onCityClickListener;

    // 定位状态
    private int locateState = LocateState.LOCATING;
    private String locatedCity;
    private Context mContext;

    /**
     * Hot cities gathered by setData in list order; the grid adapter built for row 0 reads this
     * same list.
     */
    private List<City> mHotData = new ArrayList<>();


    public CityListAdapter(Context context) {
        mContext = context;
    }


    /**
     * Expects cities sorted so that equal first letters sit next to each other, since a letter is
     * indexed only where it differs from the previous row's letter.
     */
    public void setData(List<City> citys) {
        mCities = citys;
        // The inflater is created here, not in the constructor, so getView depends on setData
        // having run first.
        inflater = LayoutInflater.from(mContext);

        if (citys == null) {
            citys = new ArrayList<City>();
        }
        // The entry inserted at index 0 stands for the hot-city grid row, which getItemViewType
        // reports as type 0; it shifts every real city down by one position.
        citys.add(0, new City(-1, "热门", "1"));
        final int size = citys.size();
        letterIndexes = new HashMap<>();
        sections = new String[size];

        // Example: if rows 1 and 2 start with the same letter and row 3 starts a new one, the map
        // stores row 1 for the first letter and row 3 for the second, sections[2] stays null, and
        // getLetterPosition of the second letter returns 3.
        for (int i = 0; i < size; i++) {
            // 当前汉语拼音首字母
            String currentPinYinLetter, previousPinYinLetter;
            currentPinYinLetter = PinyinUtils.getFirstLetter(citys.get(i).getPinyin());
            // Row 0 is compared with an empty string, so its letter is recorded unless it is
            // itself empty.
            previousPinYinLetter = i >= 1 ? PinyinUtils.getFirstLetter(citys.get(i - 1).getPinyin()) : "";

            if (!TextUtils.equals(currentPinYinLetter, previousPinYinLetter)) {
                // Only the first position of each run is stored; if the same letter starts a later
                // run, that later position overwrites the earlier one.
                letterIndexes.put(currentPinYinLetter, i);
                sections[i] = currentPinYinLetter;
            }

            if(citys.get(i).isHot()){
                mHotData.add(citys.get(i));
            }
        }

        notifyDataSetChanged();
    }

    /**
     * @param state      定位状态
     * @param locateCity 定位到的城市
     */
    public void updateLocateState(final int state, final String locateCity) {
        locateState = state;
        locatedCity = locateCity;
        notifyDataSetChanged();
    }

    /**
     * 返回字符相应的位置.
     *
     * @param letter : 字符
     * @return position
     */
    public int getLetterPosition(final String letter) {
        Integer pos = -1;
        // letterIndexes is created by setData, so this needs setData to have run; a letter with no
        // entry yields -1 instead of unboxing a null.
        if ((pos = letterIndexes.get(letter)) == null) {
            return -1;
        }
        return pos;
    }

    @Override
    public int getCount() {
        // The grid entry counts as a row, so after setData this is one more than the number of
        // cities.
        return mCities == null ? 0 : mCities.size();
    }

    @Override
    public City getItem(int position) {
        return mCities == null ? null : mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts are recycled separately: the hot-city grid (type 0) and a city row (type 1).
        return VIEW_TYPE_COUNT;
    }

    /**
     * 根据位置返回item的类型（0 热门城市 / 1 普通城市）.
     */
    @Override
    public int getItemViewType(int position) {
        // Position 0 gives type 0 and any later position gives type 1, so there is a single grid
        // row.
        if (position >= 1) {
            return 1;
        }
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                // The grid row inflates a fresh layout and builds a new grid adapter on each call
                // instead of reusing convertView, so the grid reflects mHotData as it stands at
                // that moment.
                convertView = inflater.inflate(R.layout.cp_view_hot_city, parent, false);
                WrapHeightGridView hotGridView = convertView.findViewById(R.id.gridview_hot_city);
                HotCityGridAdapter hotCityGridAdapter = new HotCityGridAdapter(mContext);
                hotGridView.setAdapter(hotCityGridAdapter);
                hotCityGridAdapter.setData(mHotData);
                hotGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The listener is read at click time, so one set after the row was drawn
                        // still receives the click.
                        if (onCityClickListener != null) {
                            // The hot grid reports the city's code to the listener, as the rows do.
                            onCityClickListener.onCityClick(hotCityGridAdapter.getItem(position).getCode());
                        }
                    }
                });

                break;
            case 1:
                final CityViewHolder cityViewHolder;
                // Recycled rows carry their holder in the view tag, which skips the findViewById
                // lookups; the ListView only hands back views of the same type, so the cast holds.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.cp_item_city_listview, parent, false);
                    cityViewHolder = new CityViewHolder();
                    cityViewHolder.letter = convertView.findViewById(R.id.tv_item_city_listview_letter);
                    cityViewHolder.name = convertView.findViewById(R.id.tv_item_city_listview_name);
                    convertView.setTag(cityViewHolder);
                } else {
                    cityViewHolder = (CityViewHolder) convertView.getTag();
                }
                if (position >= 1) {
                    final String name = mCities.get(position).getName();
                    final String code = mCities.get(position).getCode();
                    // The row shows name and code joined by a space, e.g. name "A" with code "01"
                    // reads "A 01".
                    cityViewHolder.name.setText(name + " " + code);
                    String currentPinYinLetter, previousPinYinLetter;
                    currentPinYinLetter = PinyinUtils.getFirstLetter(mCities.get(position).getPinyin());
                    previousPinYinLetter = position >= 1 ? PinyinUtils.getFirstLetter(mCities.get(position - 1).getPinyin()) : "";
                    // The label appears only on the first row of each letter run, matching the
                    // positions in letterIndexes; the GONE branch is needed because a recycled row
                    // may still show an old label.
                    if (!TextUtils.equals(currentPinYinLetter, previousPinYinLetter)) {
                        cityViewHolder.letter.setVisibility(View.VISIBLE);
                        cityViewHolder.letter.setText(currentPinYinLetter);
                    } else {
                        cityViewHolder.letter.setVisibility(View.GONE);
                    }

                    // 城市item的点击监听.
                    cityViewHolder.name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onCityClickListener != null) {
                                // The code captured when this row was bound is passed on, so a
                                // recycled view reports the city it currently shows.
                                onCityClickListener.onCityClick(code);
                            }
                        }

                    });

                }
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Only one listener is kept; a new call replaces the previous one, and null turns click
     * reporting off.
     */
    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }

    private static final int VIEW_TYPE_COUNT = 2;

    /**
     * Holds a row's letter label and name views so recycled rows skip the view lookups.
     */
    public static class CityViewHolder {
        TextView letter;
        TextView name;
    }

    /**
     * 点击城市接口.
     */
    public interface OnCityClickListener {
        void onCityClick(String code);
    }

}
