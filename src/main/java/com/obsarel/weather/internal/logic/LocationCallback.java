package com.obsarel.weather.internal.logic;

/**
 * Result of a reverse lookup from coordinates to a city.
 */
public interface LocationCallback {

    /**
     * @param success  true when the server named a city
     * @param cityCode the city's weather code ("" on failure)
     * @param cityName the city's short display name ("" on failure)
     */
    void onLocationResult(boolean success, String cityCode, String cityName);
}
