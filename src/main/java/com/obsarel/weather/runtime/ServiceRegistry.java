package com.obsarel.weather.runtime;

import com.obsarel.weather.bussiness.AdManager;
import com.obsarel.weather.bussiness.AdRequester;
import com.obsarel.weather.internal.api.LocationProvider;
import com.obsarel.weather.internal.api.RefreshListener;
import com.obsarel.weather.internal.api.WeatherDataSource;
import com.obsarel.weather.settings.WeatherSettings;

/**
 * Singleton registry of injected collaborators. The fields are not synchronized, so callers must
 * set them before other threads read them.
 */
public final class ServiceRegistry {
    private static ServiceRegistry instance = null;
    private AdRequester adRequester = null;
    private WeatherDataSource dataProvider = null;
    private LocationProvider locationProvider = null;
    private WeatherSettings weatherSettings = null;
    private RefreshListener refreshListener = null;

    private ServiceRegistry() {
    }

    public static synchronized ServiceRegistry getInstance() {
        synchronized (ServiceRegistry.class) {
            if (instance == null) {
                instance = new ServiceRegistry();
            }
            return instance;
        }
    }

    /**
     * Storing the requester triggers an ad preload, so the assignment has to come first for the
     * preload to find it.
     */
    public void setAdRequester(AdRequester adRequester) {
        this.adRequester = adRequester;
        AdManager.getInstance().preloadAds();
    }

    public void setWeatherSettings(WeatherSettings weatherSettings) {
        this.weatherSettings = weatherSettings;
    }

    public void setLocationProvider(LocationProvider locationProvider) {
        this.locationProvider = locationProvider;
    }

    public void setDataProvider(WeatherDataSource weatherDataSource) {
        this.dataProvider = weatherDataSource;
    }

    public AdRequester getAdRequester() {
        return adRequester;
    }

    public WeatherDataSource getDataProvider() {
        return dataProvider;
    }

    public LocationProvider getLocationProvider() {
        return locationProvider;
    }

    public WeatherSettings getWeatherSettings() {
        return weatherSettings;
    }

    /**
     * No setter exists for this field here, so this returns null.
     */
    public RefreshListener getRefreshListener() {
        return refreshListener;
    }
}
