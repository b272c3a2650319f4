/*
 * Refreshes the page's weather: posts the closing of the refresh indicator, updates the location
 * text, then reads daily, hourly, alert and sun-phase data and stores them in the layout. Daily,
 * hourly and sun data replace the stored values only when the read is usable, so a failed read
 * keeps the previous data, while alerts are always replaced. The card and animation updates are
 * posted last and read those layout fields.
 */
package com.obsarel.weather.internal.ui;

import com.obsarel.weather.internal.logic.WeatherLog;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;

/**
 * Collects fresh weather data into the layout and then queues the card and animation updates.
 */
class UpdateWeatherAsyncTask implements Runnable {
    final WeatherMainLayout layout;

    UpdateWeatherAsyncTask(WeatherMainLayout weatherMainLayout) {
        this.layout = weatherMainLayout;
    }

    @Override
    public void run() {
        WeatherLog.info(WeatherMainLayout.TAG, "lgy mUpdateWeatherAsyncRunnable " + this.layout.cityCode);
        // Posted first, so the indicator closes whether or not the reads below succeed.
        this.layout.pullRefreshView.post(new RefreshDoneTask(this));
        this.layout.updateLocationText();
        WeatherDailyData[] weatherDailyDataArr = this.layout.getDailyData(10);
        // At least 6 of the requested 10 days are needed; for example, 5 days returned logs a
        // warning and keeps the old dailyDatas.
        if (weatherDailyDataArr == null || weatherDailyDataArr.length < 6) {
            WeatherLog.warn(WeatherMainLayout.TAG, "ERROR: no weather 10d data");
        } else {
            WeatherLog.info(WeatherMainLayout.TAG, "SUCCEEDED: weather 10d data ready");
            this.layout.dailyDatas = weatherDailyDataArr;
        }
        WeatherHourlyData[] weatherHourlyDataArr = this.layout.getHourlyData();
        if (weatherHourlyDataArr == null || weatherHourlyDataArr.length < 1) {
            WeatherLog.warn(WeatherMainLayout.TAG, "ERROR: no weather hourly data");
        } else {
            WeatherLog.info(WeatherMainLayout.TAG, "SUCCEEDED: weather hourly data ready");
            this.layout.hourlyDatas = weatherHourlyDataArr;
        }
        WeatherAlertData[] weatherAlertDataArr = this.layout.getWeatherAlertData();
        // Alerts are stored even when the result is null or empty, so an empty result clears
        // earlier alerts.
        this.layout.alertDatas = weatherAlertDataArr;
        if (weatherAlertDataArr == null || weatherAlertDataArr.length <= 0) {
            WeatherLog.warn(WeatherMainLayout.TAG, "WEATHER ALERT: no weather alert data");
        } else {
            WeatherLog.info(WeatherMainLayout.TAG, "WEATHER ALERT: weather alert data!!!");
        }
        WeatherSunPhaseTimeData weatherSunPhaseTimeData = this.layout.getSunData();
        if (weatherSunPhaseTimeData == null) {
            WeatherLog.warn(WeatherMainLayout.TAG, "ERROR: no weather sun phase data");
        } else {
            WeatherLog.info(WeatherMainLayout.TAG, "SUCCEEDED: weather sun phase data ready");
            this.layout.sunPhaseData = weatherSunPhaseTimeData;
        }
        // Both updates are posted only after all four fields have been assigned, so they read this
        // run's results.
        this.layout.postUpdateCards();
        this.layout.postUpdateWeatherAnim();
    }
}
