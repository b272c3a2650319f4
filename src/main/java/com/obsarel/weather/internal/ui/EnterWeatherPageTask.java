/*
 * Marks the page as active when the user enters it: records the start time, clears the one-shot
 * report flags so each report can fire again during this visit, and tells the card list which page
 * is shown.
 */
package com.obsarel.weather.internal.ui;

import com.obsarel.weather.internal.logic.WeatherLog;

class EnterWeatherPageTask implements Runnable {
    final WeatherMainLayout layout;

    EnterWeatherPageTask(WeatherMainLayout weatherMainLayout) {
        this.layout = weatherMainLayout;
    }

    @Override
    public void run() {
        WeatherLog.info(WeatherMainLayout.TAG, "lgy mEnterWeatherPageRunnable " + this.layout.cityCode);
        this.layout.pageActive = true;
        this.layout.startTime = System.currentTimeMillis();
        this.layout.pullRefreshReported = false;
        this.layout.scrollReported = false;
        this.layout.bottomReported = false;
        this.layout.hasScrolled = false;
        this.layout.stayTimeReported = false;
        // listView stays null until InitCardListTask finds it, so entering the page before that
        // skips the card step.
        if (this.layout.listView != null) {
            this.layout.listView.enterCards(this.layout.currentPage);
        }
    }
}
