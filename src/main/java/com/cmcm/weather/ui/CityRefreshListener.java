/*
 * Refreshes the activity's city provider after an update attempt, calling updateCityProvider in
 * the same way whether the update succeeded or failed.
 */
package com.cmcm.weather.ui;

import com.cmcm.weather.common.UpdateListener;

class CityRefreshListener implements UpdateListener {
    final CityManagerActivity activity;

    CityRefreshListener(CityManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdated() {
        activity.updateCityProvider();
    }

    @Override
    public void onFailed() {
        activity.updateCityProvider();
    }
}
