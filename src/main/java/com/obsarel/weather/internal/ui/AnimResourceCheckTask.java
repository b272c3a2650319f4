/*
 * Hands the layout's animCheckResourceAsyncRunnable to the worker thread, first removing any
 * pending copy so that repeated calls leave at most one queued check.
 */
package com.obsarel.weather.internal.ui;

import com.obsarel.weather.runtime.BackgroundHandler;
import com.obsarel.weather.internal.logic.WeatherLog;

/**
 * Queues the animation resource check on the worker thread for this layout's city.
 */
class AnimResourceCheckTask implements Runnable {
    final WeatherMainLayout layout;

    AnimResourceCheckTask(WeatherMainLayout weatherMainLayout) {
        this.layout = weatherMainLayout;
    }

    @Override
    public void run() {
        WeatherLog.info(WeatherMainLayout.TAG, "lgy mUpdateWeatherAnimCheckResourceRunnable " + this.layout.cityCode);
        // Without this removal, quick repeated triggers would queue the same check several times.
        BackgroundHandler.getInstance().removeWorkerCallback(this.layout.animCheckResourceAsyncRunnable);
        BackgroundHandler.getInstance().postToWorker(this.layout.animCheckResourceAsyncRunnable);
    }

}
