/*
 * The listener hub runs this callback for a view holder; it finds the weather view bound to one
 * city code and tells it that city was updated.
 */
package com.obsarel.weather.event;

import com.obsarel.weather.runtime.ListenerCallback;
import com.obsarel.weather.runtime.WeatherViewHolder;

class CityUpdateListener implements ListenerCallback {
    final WeatherEventManager manager;
    final String cityCode;

    CityUpdateListener(WeatherEventManager manager, String cityCode) {
        this.manager = manager;
        this.cityCode = cityCode;
    }

    @Override
    public void onListener(WeatherViewHolder viewHolder) {
        if (viewHolder != null) {
            // The found view must implement WeatherCallback, or this cast throws
            // ClassCastException.
            WeatherCallback callback = (WeatherCallback) viewHolder.findWeatherView(cityCode);
            if (callback != null) {
                callback.onUpdate(cityCode);
            }
        }
    }
}
