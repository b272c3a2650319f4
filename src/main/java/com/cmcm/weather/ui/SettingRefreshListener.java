/*
 * Pushes the priority city to the widget state after each update attempt, calling
 * updateCurrentCity whether the update succeeded or failed.
 */
package com.cmcm.weather.ui;

import com.cmcm.weather.common.UpdateListener;

class SettingRefreshListener implements UpdateListener {
    final WeatherSettingActivity activity;

    SettingRefreshListener(WeatherSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdated() {
        activity.updateCurrentCity();
    }

    @Override
    public void onFailed() {
        activity.updateCurrentCity();
    }
}
