/*
 * Adapts a list of cities to a grid whose cells show only each city's name, reusing recycled cells
 * through a holder stored in the view tag. setData keeps the given list itself and requests a
 * redraw, and getItem returns the City at a position so a click handler can read its fields.
 */
package com.xt.qxzc.ui.adapter.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xt.qxzc.R;
import com.xt.qxzc.ui.bean.city.City;

import java.util.List;

public class HotCityGridAdapter extends BaseAdapter {


    private List<City> mCities;
    private Context mContext;


    public HotCityGridAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<City> cities) {
        // No copy is made, so later changes to the list appear on the next redraw.
        mCities = cities;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {

        HotCityViewHolder cityViewHolder;
        // A cell is inflated only when no recycled view is offered; otherwise the holder saved in
        // its tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cp_item_hot_city_gridview, parent, false);
            cityViewHolder = new HotCityViewHolder();
            cityViewHolder.name = convertView.findViewById(R.id.tv_hot_city_name);
            convertView.setTag(cityViewHolder);
        } else {
            cityViewHolder = (HotCityViewHolder) convertView.getTag();
        }

        cityViewHolder.name.setText(mCities.get(position).getName());
        return convertView;
    }

    public static class HotCityViewHolder {
        TextView name;
    }

}
