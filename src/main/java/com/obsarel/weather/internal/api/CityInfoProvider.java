package com.obsarel.weather.internal.api;

/**
 * Supplies the current city and locates it on request.
 */
public interface CityInfoProvider {
    public boolean requestLocation(boolean force);

    public String getCityId();

    public String getCityName();
}
