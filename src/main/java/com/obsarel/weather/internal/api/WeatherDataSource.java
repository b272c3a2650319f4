package com.obsarel.weather.internal.api;

import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;

/**
 * Settings access plus per-city weather queries. The int passed with the daily and hourly queries
 * is named as a day or hour; its exact meaning comes from the implementation.
 */
public interface WeatherDataSource {
    public String getStringSetting(String key);

    public boolean setBooleanSetting(String key, boolean value);

    public boolean setNotificationsEnabled(boolean enabled);

    public WeatherAlertData[] getAlerts(String cityId);

    public WeatherSunPhaseTimeData getSunPhaseTime(String cityId);

    public WeatherDailyData[] getDailyForecasts(String cityId, int day);

    public WeatherHourlyData[] getHourlyForecasts(String cityId, int hour);
}
