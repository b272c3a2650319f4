/*
 * Saves the main screen's current city after each update attempt, doing the same thing whether the
 * update succeeded or failed.
 */
package com.cmcm.weather.ui;

import com.cmcm.weather.common.UpdateListener;

class MainCityRefreshListener implements UpdateListener {
    final MainActivity activity;

    MainCityRefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdated() {
        activity.saveCurrentCity();
    }

    @Override
    public void onFailed() {
        activity.saveCurrentCity();
    }
}
