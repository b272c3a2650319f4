/*
 * Contract for views that are notified of per-city weather updates and settings changes.
 */
package com.obsarel.weather.event;

public interface WeatherCallback {

    void onUpdate(String cityCode);

    void onSettingsChanged();
}
