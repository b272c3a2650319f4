/*
 * Maps an integer weather code to display text and an icon name.
 */
package com.obsarel.weather.internal.api;

public interface WeatherTextProvider {
    public String getWeatherDescription(int weatherCode);

    public String getIconName(int weatherCode);
}
