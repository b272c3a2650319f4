/*
 * Sets up the application's dump and ANR handling and then starts UpdateWidgetService;
 * WeatherApplication runs it on a new thread during onCreate.
 */
package com.cmcm.weather;

import android.content.Intent;

import com.cmcm.weather.service.UpdateWidgetService;

class AppInitRunnable implements Runnable {
    final WeatherApplication application;

    AppInitRunnable(WeatherApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        this.application.initDump();
        Intent intent = new Intent(this.application, UpdateWidgetService.class);
        this.application.startService(intent);
    }
}
