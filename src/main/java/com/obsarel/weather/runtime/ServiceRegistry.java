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
    private AdRequester businessModule = null;
    private WeatherDataSource dataProvider = null;
    private LocationProvider notifier = null;
    private WeatherSettings eventTracker = null;
    private RefreshListener uiCallbacks = null;

    private ServiceRegistry() {
    }

    public static synchronized ServiceRegistry getInstance() {
        ServiceRegistry serviceRegistry;
        synchronized (ServiceRegistry.class) {
            if (instance == null) {
                instance = new ServiceRegistry();
            }
            serviceRegistry = instance;
        }
        return serviceRegistry;
    }

    /**
     * Storing the requester triggers an ad preload, so the assignment has to come first for the
     * preload to find it.
     */
    public void setBusinessModule(AdRequester adRequester) {
        this.businessModule = adRequester;
        AdManager.getInstance().preloadAds();
    }

    public void setEventTracker(WeatherSettings weatherSettings) {
        this.eventTracker = weatherSettings;
    }

    public void setNotifier(LocationProvider locationProvider) {
        this.notifier = locationProvider;
    }

    public void setDataProvider(WeatherDataSource weatherDataSource) {
        this.dataProvider = weatherDataSource;
    }

    public AdRequester getBusinessModule() {
        return businessModule;
    }

    public WeatherDataSource getDataProvider() {
        return dataProvider;
    }

    public LocationProvider getNotifier() {
        return notifier;
    }

    public WeatherSettings getEventTracker() {
        return eventTracker;
    }

    /**
     * No setter exists for this field here, so this returns null.
     */
    public RefreshListener getUiCallbacks() {
        return uiCallbacks;
    }
}
