/*
 * Handles a tap on a city search result: it enforces a size cap on the city list, then adds the
 * tapped city by country code and display name and hides the keyboard.
 */
package com.cmcm.weather.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.cmcm.weather.R;
import com.obsarel.weather.internal.logic.LocationInfo;

class CityAddClickListener implements AdapterView.OnItemClickListener {
    final CityManagerActivity activity;

    CityAddClickListener(CityManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cap counts the "-" auto-location entry. With auto location on, the list may reach 10
        // entries, otherwise 9; for example, 9 cities with auto location off shows the toast and
        // returns without hiding the keyboard.
        if (activity.autoLocationButton.isChecked()) {
            if (activity.cities.size() >= 10) {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.add_city_max_toast), Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (activity.cities.size() >= 9) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.add_city_max_toast), Toast.LENGTH_SHORT).show();
            return;
        }
        LocationInfo city = activity.searchAdapter.getCityAt(position);

        // A null city, from a position past the current results, adds nothing but still hides the
        // keyboard below.
        if (city != null) {
            if (activity.cities.size() < 11) {
                activity.addCity(city.getCountryCode(), city.getDisplayName());
            }
        }
        activity.hideSoftInput(position, true);
    }
}
