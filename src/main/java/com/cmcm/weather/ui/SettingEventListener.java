/*
 * Holds a reference to the settings activity and adds no methods of its own to ServiceMarker.
 */
package com.cmcm.weather.ui;

import com.obsarel.weather.internal.api.ServiceMarker;

class SettingEventListener implements ServiceMarker {
    final WeatherSettingActivity activity;

    SettingEventListener(WeatherSettingActivity activity) {
        this.activity = activity;
    }
}
