package com.cmcm.weather.util;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the helpers that take no Context argument. init runs first
 * in WeatherApplication.onCreate, in every process.
 */
public class AppGlobals {
    private static Context context;

    public static void init(Application application) {
        context = application.getApplicationContext();
    }

    /**
     * Null before init runs; WeatherDataRepository.useWeatherIcons checks for that.
     */
    public static Context getContext() {
        return context;
    }
}
