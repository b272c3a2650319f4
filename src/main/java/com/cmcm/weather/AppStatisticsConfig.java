/*
 * Adapter handed to the statistics setup in WeatherApplication.initChannels; it supplies the
 * application as the Context and returns false from c().
 */
package com.cmcm.weather;

import android.content.Context;

class AppStatisticsConfig extends com.cmcm.common.statistics.e {
    final WeatherApplication application;

    AppStatisticsConfig(WeatherApplication application) {
        this.application = application;
    }

    @Override
    public Context a() {
        return this.application;
    }

    @Override
    public boolean c() {
        return false;
    }
}
