/*
 * Redraws the city list whenever a key-value change is reported, whatever the key and value are.
 */
package com.cmcm.weather.ui;

import com.cmcm.weather.service.KeyValueListener;

class CityListChangeListener implements KeyValueListener {
    final CityManagerActivity activity;

    CityListChangeListener(CityManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyValue(String key, String values) {
        activity.cityListAdapter.notifyDataSetChanged();
    }
}
