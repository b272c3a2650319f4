/*
 * Bridges the weather library to LocationController. Latitude and longitude come from the last
 * known fix, and coordinates the library saves are forwarded to the manager's KeyValueListener.
 */
package com.cmcm.weather.service;

import com.cmcm.weather.dump.DumpLog;
import com.cmcm.weather.location.LocationController;
import com.cmcm.weather.location.LocationPoint;

/**
 * Supplies the last known location to the weather SDK.
 * 
 */
class WeatherLocationProvider implements
com.obsarel.weather.internal.api.LocationProvider {
    final WeatherManager manager;

    WeatherLocationProvider(final WeatherManager manager) {
        this.manager = manager;
    }

    @Override
    public void saveCoordinates(String lat, String lon) {
        // Latitude is passed as the key and longitude as the value. With no listener set through
        // WeatherManager.setListener, the pair is dropped.
        if (manager.listener != null) {
            manager.listener.onKeyValue(lat, lon);
        }
    }

    @Override
    public double getLatitude() {
        // Each getter reads the last location on its own, so a fix arriving between getLatitude
        // and getLongitude can mix two locations. With no fix, 0.0 is returned.
        LocationPoint lp = LocationController.getInstance().getLastLocation();
        double latitude = 0.0;
        if (lp != null) {
            latitude = lp.latitude;
            DumpLog.warn(WeatherManager.tag, "latitude: "+latitude);
        }
        return latitude;
    }

    @Override
    public double getLongitude() {
        LocationPoint lp = LocationController.getInstance().getLastLocation();
        double longitude = 0.0;
        if (lp != null) {
            longitude = lp.longitude;
            DumpLog.warn(WeatherManager.tag, "longitude: "+longitude);
        }
        return longitude;
    }
}
