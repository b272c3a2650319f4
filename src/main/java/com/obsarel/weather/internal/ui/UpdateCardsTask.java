/*
 * Pushes the layout's stored daily, alert, hourly and sun-phase data into the card list, then
 * reports the weather stats from the same data.
 */
package com.obsarel.weather.internal.ui;

import com.obsarel.weather.internal.logic.WeatherLog;

class UpdateCardsTask implements Runnable {
    final WeatherMainLayout layout;

    UpdateCardsTask(WeatherMainLayout weatherMainLayout) {
        this.layout = weatherMainLayout;
    }

    @Override
    public void run() {
        WeatherLog.info(WeatherMainLayout.TAG, "lgy UpdateCardsRunnable " + this.layout.cityCode);
        if (this.layout.listView != null) {
            this.layout.listView.updateCards(this.layout.dailyDatas, this.layout.alertDatas, this.layout.hourlyDatas, this.layout.sunPhaseData);
        }
        // Stats are reported even when listView is null, so a missing card list does not stop the
        // reporting.
        this.layout.reportWeatherStats(this.layout.dailyDatas, this.layout.alertDatas, this.layout.hourlyDatas, this.layout.sunPhaseData);
    }
}
