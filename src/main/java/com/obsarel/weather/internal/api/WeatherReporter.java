/*
 * Setter contract for weather settings: display unit, refresh mode, update interval and keyed
 * integer values.
 */
package com.obsarel.weather.internal.api;

public interface WeatherReporter {
    public void setUnit(int unit);

    public void setRefreshMode(int mode);

    public void putIntSetting(String key, int value);

    public void setUpdateInterval(int interval);
}
