package com.obsarel.weather.internal.ui;

import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;

/**
 * A card that shows the page's weather data. LinearLayoutForListView.updateCards hands the data
 * only to cards of this type; any argument may be null.
 */
public interface DailyCard {

    /**
     * Any array may be null, empty or hold null entries, so implementations check before reading
     * index 0.
     */
    void onWeatherDataLoaded(WeatherDailyData[] dailyDatas, WeatherAlertData[] alertDatas,
                             WeatherHourlyData[] hourlyDatas, WeatherSunPhaseTimeData sunPhaseData);
}
