/*
 * Starts a weather refresh by handing the layout's updateWeatherAsyncRunnable to the worker thread
 * instead of loading the data on the calling thread.
 */
package com.obsarel.weather.internal.ui;

import com.obsarel.weather.internal.logic.WeatherLog;
import com.obsarel.weather.runtime.BackgroundHandler;

/**
 * Queues updateWeatherAsyncRunnable on the worker thread.
 */
class UpdateWeatherTask implements Runnable {
    final WeatherMainLayout layout;

    UpdateWeatherTask(WeatherMainLayout weatherMainLayout) {
        this.layout = weatherMainLayout;
    }

    @Override
    public final void run() {
        WeatherLog.info(WeatherMainLayout.TAG, "lgy mUpdateWeatherRunnable " + this.layout.cityCode);
        // Removing a pending copy first means a burst of refresh requests queues the load only
        // once.
        BackgroundHandler.getInstance().removeWorkerCallback(this.layout.updateWeatherAsyncRunnable);
        BackgroundHandler.getInstance().postToWorker(this.layout.updateWeatherAsyncRunnable);
    }
}
