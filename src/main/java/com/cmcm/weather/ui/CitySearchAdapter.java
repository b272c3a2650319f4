/*
 * Backs the city search box. items holds the LocationInfo results that CitySearchFilter stores
 * after each search, and the adapter exposes them by position. getItem returns the city's full
 * address text, while getCityAt returns the LocationInfo itself for adding a city.
 */
package com.cmcm.weather.ui;

import android.content.Context;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.cmcm.weather.R;
import com.obsarel.weather.internal.logic.LocationInfo;

import java.util.ArrayList;

class CitySearchAdapter extends ArrayAdapter implements Filterable {
    /**
     * Bound to the thread that builds the adapter, so CitySearchFilter can post work from its
     * background filtering thread onto that thread.
     */
    Handler handler = new Handler();

    public CitySearchAdapter(CityManagerActivity activity, Context context) {
        super(context, R.layout.obsarel_weather_list_item, R.id.item_name);
        this.activity = activity;
    }

    ArrayList items;
    final CityManagerActivity activity;

    public String getCityName(int position) {
        // Only the upper bound is checked; a null items list or a position at or past its size
        // gives null.
        if (items != null && position < items.size()) {
            LocationInfo city = (LocationInfo) items.get(position);

            return city.getFullAddress();
        } else {
            return null;
        }
    }

    public LocationInfo getCityAt(int position) {
        if (items != null && position < items.size()) {
            LocationInfo city = (LocationInfo) items.get(position);

            return city;
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        // Null items, as after a search with no results, shows an empty list.
        return items == null ? 0 : items.size();
    }

    @Override
    public Filter getFilter() {
        return new CitySearchFilter(this);
    }

    @Override
    public Object getItem(int position) {
        return getCityName(position);
    }

}
