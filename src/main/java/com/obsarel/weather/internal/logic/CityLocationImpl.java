/*
 * Turns a device location into the city that weather updates use, and reports the stored city.
 * requestLocation first tries applySavedLocation, which copies city values from WeatherSettings
 * into WeatherPrefs outside the first launch. Otherwise it reads coordinates from the registered
 * LocationProvider, rejects unusable ones and asks LocationDataRequest to resolve a city, with
 * this object as callback. onLocationResult then stores code, name and time in WeatherPrefs, hands
 * code and name to the provider's saveCoordinates, asks WeatherManager for an update and records
 * longitude and latitude. The cityChanged flag and the locationFetcher field carry state from the
 * request to that callback.
 */
package com.obsarel.weather.internal.logic;

import android.text.TextUtils;

import com.obsarel.weather.runtime.ServiceRegistry;
import com.obsarel.weather.internal.api.CityInfoProvider;
import com.obsarel.weather.internal.api.LocationProvider;
import com.obsarel.weather.settings.WeatherSettings;
import com.obsarel.weather.storage.WeatherPrefs;

public class CityLocationImpl implements CityInfoProvider, LocationCallback {

    /**
     * Set by requestLocation and by a city-code change, read by the next successful result, and then
     * cleared.
     */
    private boolean cityChanged = false;
    /**
     * Assigned only in requestLocation's provider branch; onLocationResult reads longitude and
     * latitude from it, so a callback must follow such a request.
     */
    private LocationProvider locationFetcher;

    @Override
    public String getCityId() {
        return WeatherPrefs.getInstance().getCityCode();
    }

    @Override
    public String getCityName() {
        WeatherSettings settings = ServiceRegistry.getInstance().getWeatherSettings();
        // Missing settings are treated as a setup error and thrown, not defaulted. On first launch
        // a non-empty location key wins; a null or empty key falls back to the stored city name.
        if (settings == null) {
            throw new NullPointerException("IWeatherSettingDataFetcher is null, please provide the setting data !");
        } else {
            if (settings.isFirstLaunch() && !TextUtils.isEmpty(settings.getLocationKey())) {
                return settings.getLocationKey();
            } else {
                return WeatherPrefs.getInstance().getCityName();
            }
        }
    }

    @Override
    public void onLocationResult(boolean success, String cityCode, String cityName) {
        if (success) {
            WeatherPrefs prefs = WeatherPrefs.getInstance();

            // Compared before the new code is stored, otherwise it would always match. Case is
            // ignored, so "abc" arriving after "ABC" is no change. cityCode must not be null here.
            if (!cityCode.equalsIgnoreCase(prefs.getCityCode())) {
                cityChanged = true;
            }

            prefs.setCityCode(cityCode);
            prefs.setCityName(cityName);

            prefs.setLocationUpdateTime(System.currentTimeMillis());

            LocationProvider fetcher = ServiceRegistry.getInstance().getLocationProvider();
            if (fetcher != null) {
                fetcher.saveCoordinates(cityCode, cityName);
            }

            // finish location, update weather data...
            WeatherLog.log("KCityLocationImpl", "CityLocationIMpl onResult: " + cityChanged);
            // The flag is reset right after use, so only the first update after a change receives
            // true.
            WeatherManager.getInstance().requestUpdate(cityCode, true, cityChanged);
            cityChanged = false;

            // save coordinates
            WeatherPrefs.getInstance().setLongitude(locationFetcher.getLongitude());
            WeatherPrefs.getInstance().setLatitude(locationFetcher.getLatitude());
        }
    }

    private boolean applySavedLocation() {
        boolean applySettings = false;
        WeatherSettings settings = ServiceRegistry.getInstance().getWeatherSettings();
        if (settings != null && !settings.isFirstLaunch()) {
            WeatherPrefs.getInstance().setCityCode(settings.getCityName());
            WeatherPrefs.getInstance().setCityName(settings.getLocationKey());
            applySettings = true;
        }
        return applySettings;
    }

    @Override
    public boolean requestLocation(boolean force) {
        boolean ret = false;
        // Set before any branch so the next successful result reports a change even when the city
        // code turns out the same.
        cityChanged = true;
        if (applySavedLocation()) {
            WeatherLog.log("KCityLocationImpl", "handleManualLocation true");
        } else {
            locationFetcher = ServiceRegistry.getInstance().getLocationProvider();
            if (locationFetcher == null) {
                WeatherLog.log("KCityLocationImpl", "getLocationDataFetcher fail");
            } else {
                double latitude = locationFetcher.getLatitude();
                double longitude = locationFetcher.getLongitude();
                // Accepts each value only within -180..360 and not NaN, and rejects exactly (0.0,
                // 0.0). For example, (0.0, 12.5) passes.
                if (Double.isNaN(latitude) || Double.isNaN(longitude)
                        || latitude > 360 || longitude > 360 || latitude < -180 || longitude < -180
                        || (latitude == 0.0 && longitude == 0.0)) {
                    WeatherLog.log("KCityLocationImpl", "getLocationDataFetcher fail: invalid latitude or longitude value");
                } else {
                    LocationDataRequest request = LocationDataRequest.getInstance();
                    request.setCallback(this);
                    // ret stays false on the settings path and on rejected input, so true means
                    // only that requestCityByLocation returned true.
                    ret = request.requestCityByLocation(latitude, longitude);
                }
            }
        }
        return ret;
    }
}
