package com.obsarel.weather.runtime;

/**
 * Callback invoked once per attached holder.
 */
public interface ListenerCallback {
    void onListener(WeatherViewHolder weatherViewHolder);
}
