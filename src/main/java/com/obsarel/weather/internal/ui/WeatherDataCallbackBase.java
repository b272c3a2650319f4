/*
 * Base view for cards that gives DailyCard's onWeatherDataLoaded an empty default, so a subclass
 * overrides it only when it uses the daily, alert, hourly or sun-phase data.
 */
package com.obsarel.weather.internal.ui;

import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;

public abstract class WeatherDataCallbackBase extends AbstractScrollAwareView implements DailyCard {

    @Override
    public void onWeatherDataLoaded(WeatherDailyData[] weatherDailyDatas, WeatherAlertData[] weatherAlertDatas, WeatherHourlyData[] weatherHourlyDatas, WeatherSunPhaseTimeData weatherSunPhaseTimeData) {
    }
}
