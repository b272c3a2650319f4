/*
 * Removes a city when its row's delete control is clicked, looking up the city code by the row
 * position captured when the adapter bound that row.
 */
package com.cmcm.weather.ui;

import android.util.Log;
import android.view.View;

class CityDeleteClickListener implements View.OnClickListener {
    final CityListAdapter adapter;
    final int position;

    CityDeleteClickListener(CityListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Log.d("robin", "delete");
        String cityCode = adapter.activity.cities.get(position);
        adapter.activity.removeCity(cityCode);
    }
}
