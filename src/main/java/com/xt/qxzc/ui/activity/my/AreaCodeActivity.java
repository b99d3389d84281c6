/*
 * Lets the user pick an area code from a list and hands the chosen code back to the activity that
 * started it. getCityData reads the bundled asset state.json into a StatePickerBean and turns each
 * entry into a City holding its name, code and the pinyin of its name. It removes duplicates,
 * sorts by pinyin and gives the list to the adapter. The side letter bar scrolls the list to the
 * adapter's position for a letter. Tapping an entry sets RESULT_OK with the code under the extra
 * "code" and closes the screen.
 */
package com.xt.qxzc.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.xt.qxzc.R;
import com.xt.qxzc.common.utils.GsonUtil;
import com.xt.qxzc.common.utils.PinyinUtils;
import com.xt.qxzc.common.utils.ReadAssetsFileUtil;
import com.xt.qxzc.common.utils.SideLetterBar;
import com.xt.qxzc.ui.adapter.city.CityListAdapter;
import com.xt.qxzc.ui.base.BaseActivity;
import com.xt.qxzc.ui.bean.city.City;
import com.xt.qxzc.ui.bean.city.StateBean;
import com.xt.qxzc.ui.bean.city.StatePickerBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AreaCodeActivity extends BaseActivity {
    private ListView mListView;
    private SideLetterBar mLetterBar;
    private CityListAdapter mCityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        mToolbar.setTitle("选择区号");
        initToolbarBack(mToolbar);
        mListView = findViewById(R.id.listview_all_city);
        TextView tvLetter = findViewById(R.id.tv_letter_overlay);

        mLetterBar = findViewById(R.id.side_letter_bar);
        // mCityAdapter is still null at this point; the listener only reads it when a letter is
        // touched, by which time it has been assigned below.
        mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                int position = mCityAdapter.getLetterPosition(letter);
                mListView.setSelection(position);
            }
        });

        mCityAdapter = new CityListAdapter(this);
        mListView.setAdapter(mCityAdapter);
        // Must run after the adapter is created, because getCityData ends by calling
        // mCityAdapter.setData.
        getCityData();
        mCityAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(String code) {
                Intent intent = new Intent();
                // Callers read the chosen code under the key "code"; ChangeLoginpwdActivity does
                // this in its onActivityResult.
                intent.putExtra("code", code);
                AreaCodeActivity.this.setResult(RESULT_OK, intent);
                AreaCodeActivity.this.finish();
            }
        });
    }

    public void getCityData() {
        StatePickerBean bean = GsonUtil.getBean(ReadAssetsFileUtil.getJson(this, "state.json"), StatePickerBean.class);

        // A HashSet folds entries that City's equals and hashCode treat as the same into one, and
        // it keeps no order, so the list is sorted afterwards.
        Set<City> set = new HashSet<>();
        for (StateBean data : bean.list) {
            City city = new City(data.city, data.code, PinyinUtils.getPinYin(data.city));
            set.add(city);
        }
        List<City> list = new ArrayList<>(set);
        Collections.sort(list, new Comparator<City>() {
            @Override
            public int compare(City o1, City o2) {
                // Plain String.compareTo on the pinyin, so entries are ordered by character code
                // and the comparison is case-sensitive.
                return o1.getPinyin().compareTo(o2.getPinyin());
            }
        });

        mCityAdapter.setData(list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_area_code;
    }

    @Override
    protected void initData() {
        super.initData();

    }
}
