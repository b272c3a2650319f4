package com.obsarel.weather.internal.api;

/**
 * Supplies the current city and its auto-locate flag.
 */
public interface CityInfoProvider {
    public boolean setAutoLocate(boolean autoLocate);

    public String getCityId();

    public String getCityName();
}
