/*
 * Holds the WeatherTipsProvider singleton, which is created and loaded when this class is first
 * loaded.
 */
package com.obsarel.weather.notification;

final class WeatherTipsProviderHolder {
    static WeatherTipsProvider instance = new WeatherTipsProvider();
}
