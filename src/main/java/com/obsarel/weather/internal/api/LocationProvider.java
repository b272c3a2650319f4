/*
 * Contract for storing coordinates as strings and reading them back as doubles.
 */
package com.obsarel.weather.internal.api;

public interface LocationProvider {
    public void saveCoordinates(String longitude, String latitude);

    public double getLongitude();

    public double getLatitude();
}
