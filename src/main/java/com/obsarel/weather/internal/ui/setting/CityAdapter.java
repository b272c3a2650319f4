/*
 * Backs the city search drop-down with the LocationInfo list that CityFilter stores in cities.
 * Each call to getFilter builds a fresh CityFilter. Rows are exposed by full address, while
 * getCityAt hands the owning layout the LocationInfo itself.
 */
package com.obsarel.weather.internal.ui.setting;

import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.obsarel.weather.internal.logic.LocationInfo;

import java.util.ArrayList;

class CityAdapter extends ArrayAdapter implements Filterable {
    ArrayList cities;
    KCitySelectLayout owner;

    protected CityAdapter() {
        super(null, 0);
    }

    public String getCityName(int position) {
        // Returns null when no list is held or when position is at or past the end of the list.
        return this.cities == null || position >= this.cities.size() ? null :
                ((LocationInfo) this.cities.get(position)).getFullAddress();
    }

    public LocationInfo getCityAt(int i) {
        return this.cities == null || i >= this.cities.size() ? null :
                (LocationInfo) this.cities.get(i);
    }

    @Override
    public int getCount() {
        // Reports 0 when cities is null, which is how CityFilter empties the drop-down after a
        // search with no results.
        return this.cities == null ? 0 : this.cities.size();
    }

    @Override
    public Filter getFilter() {
        return new CityFilter(this);
    }

    @Override
    public Object getItem(int position) {
        return this.getCityName(position);
    }
}
