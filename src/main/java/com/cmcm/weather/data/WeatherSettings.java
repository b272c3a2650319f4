package com.cmcm.weather.data;

import android.content.Context;

import com.cmcm.weather.util.AppGlobals;
import com.cmcm.weather.util.PrefUtils;

/**
 * The app's saved city list (codes joined by "&") and the city shown first, kept in preferences.
 */
public class WeatherSettings {
    /**
     * Null until a list has been saved.
     */
    private static final String KEY_CITIES = "more_city_codes";
    private static final String KEY_PRIORITY_CITY = "more_city_priority_code";
    private static WeatherSettings instance;

    private final Context context;

    private WeatherSettings(Context context) {
        this.context = context;
    }

    /**
     * AppGlobals.init must have run first; otherwise the context is null and every later read
     * throws.
     */
    public static synchronized WeatherSettings getInstance() {
        if (instance == null) {
            instance = new WeatherSettings(AppGlobals.getContext());
        }
        return instance;
    }

    public String getCities() {
        return PrefUtils.getString(context, KEY_CITIES, null);
    }

    /**
     * Saved with apply: later reads see it at once, and the disk write happens later. Passing null
     * removes the list.
     */
    public void setCities(String cities) {
        PrefUtils.putString(context, KEY_CITIES, cities);
    }

    /**
     * Null until a priority city has been set.
     */
    public String getPriorityCity() {
        return PrefUtils.getString(context, KEY_PRIORITY_CITY, null);
    }

    public void setPriorityCity(String cityCode) {
        PrefUtils.putString(context, KEY_PRIORITY_CITY, cityCode);
    }
}
