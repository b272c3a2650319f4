/*
 * Opens the main screen for a city when its row in the city list is tapped, logging the position
 * and passing it unchanged to openMainWithCity.
 */
package com.cmcm.weather.ui;

import android.view.View;
import android.widget.AdapterView;

import com.cmcm.weather.dump.DumpLog;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final CityManagerActivity activity;

    CityItemClickListener(CityManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DumpLog.debug(CityManagerActivity.TAG, "onItemClick position: " + position);
        activity.openMainWithCity(position);
    }
}
