/*
 * Answers the ad queries with constants and passes the location, unit and favourite settings
 * straight to the WeatherPrefs singleton. It adds only empty-value checks and one fallback.
 */
package com.obsarel.weather.internal.ui.setting;

import android.app.PendingIntent;
import android.text.TextUtils;

import com.obsarel.weather.bussiness.AdStyle;
import com.obsarel.weather.settings.AdSettings;
import com.obsarel.weather.storage.WeatherPrefs;

/**
 * Settings source with fixed values: ads are off, and location, city, units and favourites are
 * read and written through WeatherPrefs. The WeatherSettings names do not say what they keep:
 * isFirstLaunch/setUseCelsius are the auto-location flag, isEnabled/setShowNotification the
 * Fahrenheit flag, getVersion/setRefreshInterval the wind-speed unit index, setCityCode/getLocationKey
 * the city name and setCityName/getCityName the city code (as CityLocationImpl and KCitySelectLayout
 * use them), setLocation/getStringByKey/setToken add, read and remove a favourite city.
 */
public class SettingsDataProvider implements AdSettings {
    /**
     * isAdEnabled is false, and the ad getters below return null, 0 or false, except getAdLayout,
     * getAdUrl and isAdVisible.
     */
    @Override
    public boolean isAdEnabled() {
        return false;
    }

    @Override
    public String getAdTitle() {
        return null;
    }

    @Override
    public String getAdImageUrl() {
        return null;
    }

    @Override
    public int getAdIndex() {
        return 0;
    }

    @Override
    public int getAdRefreshCount() {
        return 0;
    }

    @Override
    public int getAdLayout(AdStyle style) {
        // Any style other than the two listed gets -1.
        int layoutId = -1;
        switch (style) {
            case NORMAL_1:
                layoutId = 6;
                break;
            case NORMAL_2:
                layoutId = 11;
                break;
        }
        return layoutId;
    }

    @Override
    public boolean isAdVisible(AdStyle style) {
        return true;
    }

    @Override
    public boolean isAdClickable(AdStyle style) {
        return false;
    }

    @Override
    public void reset() {

    }

    @Override
    public boolean isLocated() {
        return false;
    }

    @Override
    public String getAdUrl(String key) {
        String url = null;
        // Only the two keys listed have a download address, matched ignoring case; any other key,
        // or null, gives null.
        if (key != null) {
            if (key.equalsIgnoreCase("key_thuderstorm_anim_pic")) {
                url = "http://dl.app.example/static/res/55/c4/thunderstorm.zip";
            } else if (key.equalsIgnoreCase("key_sunshine_anim_pic")) {
                url = "http://dl.app.example/static/res/09/56/sunshine.zip";
            }
        }
        return url;
    }

    @Override
    public PendingIntent createAdIntent(int index, int notificationId) {
        return null;
    }

    @Override
    public boolean isFirstLaunch() {
        return WeatherPrefs.getInstance().isAutoDetectLocation();
    }

    @Override
    public void setUseCelsius(boolean autoLocation) {
        WeatherPrefs.getInstance().setAutoDetectLocation(autoLocation);
    }

    @Override
    public void setCityName(String cityCode) {
        WeatherPrefs.getInstance().setCityCode(cityCode);
    }

    @Override
    public String getCityName() {
        return WeatherPrefs.getInstance().getCityCode();
    }

    @Override
    public void setCityCode(String cityName) {
        WeatherPrefs.getInstance().setCityName(cityName);
    }

    @Override
    public String getLocationKey() {
        return WeatherPrefs.getInstance().getCityName();
    }

    @Override
    public boolean isEnabled() {
        return WeatherPrefs.getInstance().isUseFahrenheit();
    }

    @Override
    public void setShowNotification(boolean useFahrenheit) {
        WeatherPrefs.getInstance().setUseFahrenheit(useFahrenheit);
    }

    /**
     * The stored index is returned as is, with no range check.
     */
    @Override
    public int getVersion() {
        return WeatherPrefs.getInstance().getTemperatureUnitIndex();
    }

    @Override
    public void setRefreshInterval(int index) {
        WeatherPrefs.getInstance().setTemperatureUnitIndex(index);
    }

    @Override
    public String getStringByKey(String cityName) {
        String result = WeatherPrefs.getInstance().getFavoriteCity(cityName);
        // When no favourite is stored under "-", the current city name from getLocationKey is used
        // instead; e.g. with "Paris" stored as the city, an empty lookup for "-" returns "Paris".
        // Other keys return the lookup as is.
        if (TextUtils.isEmpty(result) && "-".equals(cityName)) {
            result = getLocationKey();
        }
        return result;
    }

    @Override
    public void setLocation(String cityName, String cityCode) {
        // Both the name and the code must be non-empty, otherwise nothing is saved.
        if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(cityCode)) {
            WeatherPrefs.getInstance().addFavoriteCity(cityName, cityCode);
        }
    }

    @Override
    public void setToken(String cityName) {
        // Empty or null names are ignored rather than passed to WeatherPrefs.
        if (!TextUtils.isEmpty(cityName)) {
            WeatherPrefs.getInstance().removeFavoriteCity(cityName);
        }
    }
}
