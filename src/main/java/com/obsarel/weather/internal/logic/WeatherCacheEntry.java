/*
 * Holds one city's parsed daily, hourly, alert, current-alert and sun phase data with the time it
 * was stored. Its age decides when it is stale.
 */
package com.obsarel.weather.internal.logic;

import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;

import java.util.ArrayList;

class WeatherCacheEntry {
    WeatherAlertData currentAlert;
    ArrayList daily;
    ArrayList alerts;
    ArrayList hourly;
    WeatherSunPhaseTimeData sunPhaseTime;
    long updatedAt;
    final WeatherManager owner;

    WeatherCacheEntry(WeatherManager weatherManager) {
        owner = weatherManager;
    }

    /**
     * The entry expires once 3,600,000 ms (one hour) have passed since updatedAt. An updatedAt
     * left at 0 always counts as expired.
     */
    boolean isExpired() {
        return System.currentTimeMillis() - updatedAt >= 3600000;
    }
}
