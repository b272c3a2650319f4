/*
 * Contract for a per-city weather source: callers look up a city name, ask for one city's weather
 * to be refreshed (optionally forced), start the source, and read alert, sun-phase, daily and
 * hourly data keyed by city ID.
 */
package com.obsarel.weather.internal.api;

import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;

/**
 * Per-city weather: the city's name, refresh requests and the cached forecasts.
 */
public interface WeatherDataSource {
    public String getCityName(String cityCode);

    public boolean requestWeather(String cityCode, boolean force);

    public boolean start(boolean withAlarm);

    public WeatherAlertData[] getAlerts(String cityId);

    public WeatherSunPhaseTimeData getSunPhaseTime(String cityId);

    public WeatherDailyData[] getDailyForecasts(String cityId, int count);

    public WeatherHourlyData[] getHourlyForecasts(String cityId, int count);
}
