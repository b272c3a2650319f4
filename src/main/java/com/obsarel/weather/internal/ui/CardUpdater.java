/*
 * Runnable holding one card and a snapshot of daily, alert, hourly and sun-phase data. When run,
 * it logs the card's label from the list view and passes the data to the card's
 * onWeatherDataLoaded.
 */
package com.obsarel.weather.internal.ui;

import com.obsarel.weather.internal.logic.WeatherLog;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;

/**
 *  Updates one card with the fetched data.
 */
class CardUpdater implements Runnable {
    /**
     * The arrays are kept as given, so changes made to them before run are seen by the card.
     */
    CardUpdater(final LinearLayoutForListView linearLayoutForListView,
                final WeatherCard weatherCard,
                final WeatherDailyData[] weatherDailyDatas,
                final WeatherAlertData[] weatherAlertDatas,
                final WeatherHourlyData[] weatherHourlyDatas,
                final WeatherSunPhaseTimeData weatherSunPhaseTimeData) {
        this.listView = linearLayoutForListView;
        this.card = weatherCard;
        this.dailyData = weatherDailyDatas;
        this.alertData = weatherAlertDatas;
        this.hourlyData = weatherHourlyDatas;
        this.sunPhaseData = weatherSunPhaseTimeData;
    }

    @Override
    public void run() {
        // The card must be a DailyCard, since run casts it before delivering the data.
        WeatherLog.info("LinearLayoutForListView", "Updating card: " + listView.cardLabel(card));
        ((DailyCard)card).onWeatherDataLoaded(dailyData, alertData, hourlyData, sunPhaseData);
    }

    final LinearLayoutForListView listView;
    final WeatherCard card;
    final WeatherDailyData[] dailyData;
    final WeatherAlertData[] alertData;
    final WeatherHourlyData[] hourlyData;
    final WeatherSunPhaseTimeData sunPhaseData;
}
