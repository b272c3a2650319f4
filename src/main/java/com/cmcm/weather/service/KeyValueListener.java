/*
 * Callback for one string key/value pair. WeatherLocationProvider sends saved latitude as the key
 * and longitude as the value through it.
 */
package com.cmcm.weather.service;

public interface KeyValueListener {
    void onKeyValue(String key, String value);
}
