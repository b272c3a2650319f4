/*
 * Listener that LocationController calls when it finds a location. It asks the manager's data
 * source for weather of the "-" city, the entry WeatherManager treats as auto-location. This
 * relies on WeatherManager.start having assigned logic.
 */
package com.cmcm.weather.service;

/**
 * callback for location self update.
 * 
 */

class LocationUpdateCallback implements
com.cmcm.weather.location.LocationUpdateListener {
    
    final WeatherManager manager;
    
    LocationUpdateCallback(final WeatherManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void onLocationFound() {
        manager.logic.requestWeather("-", false);
    }
}
