/*
 * Feeds the activity's cities list into a list view, one row per city code. Each row shows the
 * name stored in settings under that code, a location icon only for the "-" entry, and a delete
 * control visible only in edit mode. setEditMode redraws every row, and clicking a row's delete
 * control removes that row's city.
 */
package com.cmcm.weather.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcm.weather.R;

class CityListAdapter extends BaseAdapter {
    final CityManagerActivity activity;
    /**
     * When true, getView shows each row's delete control; otherwise the control is removed from
     * layout.
     */
    private boolean editMode;
    private LayoutInflater inflater;

    public CityListAdapter(CityManagerActivity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return activity.cities.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when it carries a CityViewHolder tag; otherwise inflates a new row
        // and caches its three child views in a fresh holder.
        View ret = convertView;
        CityViewHolder holder = null;
        if (convertView != null) {
            holder = (CityViewHolder) convertView.getTag();
        }

        if (holder == null) {
            holder = new CityViewHolder(activity);
            View v = inflater.inflate(R.layout.city_manager_item, null);
            holder.iconView = v.findViewById(R.id.city_manager_item_location_icon);
            holder.nameView = (TextView) v.findViewById(R.id.city_name);
            holder.statusView = v.findViewById(R.id.operation_status);
            ret = v;
            ret.setTag(holder);
        }
        String cityCode = activity.cities.get(position);
        String cityName = activity.settings.getStringByKey(cityCode);
        // The "-" entry falls back to the locating text while no name has been stored for it yet.
        if ("-".equals(cityCode)) {
            if (TextUtils.isEmpty(cityName)) {
                cityName = activity.getString(R.string.obsarel_weather_main_layout_location_locating);
            }
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE still reserves the icon's space in the row, while the GONE used below
            // removes the delete control from layout.
            holder.iconView.setVisibility(View.INVISIBLE);
        }
        holder.nameView.setText(cityName);


        if (editMode) {
            holder.statusView.setVisibility(View.VISIBLE);
        } else {
            holder.statusView.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind because a recycled row may now show a different
        // position.
        holder.statusView.setOnClickListener(new CityDeleteClickListener(this, position));
        return ret;
    }
}
