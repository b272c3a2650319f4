package com.cmcm.weather.util;

import android.content.Context;
import android.text.TextUtils;

import com.cmcm.weather.dump.IoUtil;
import com.cmcm.weather.morecity.CityListManager;

/**
 * Values the app reads from its package: channel values shipped as assets, which icon set to
 * use, and the city the app is showing.
 */
public class WeatherDataRepository {
    /**
     * Compared with the running package name to tell the standalone app from a host app.
     */
    private static final String APP_PACKAGE = "com.cmcm.weather";

    /**
     * The trimmed text of the asset named key ("cn", "cn2"), or null when the app has none.
     */
    public static String getValue(Context context, String key) {
        String value = IoUtil.readAsset(context, key);
        // An empty asset and a missing asset both become null; surrounding whitespace is dropped.
        return TextUtils.isEmpty(value) ? null : value.trim();
    }

    /**
     * The app's own weather_* art is used when it runs as the standalone app, the library's
     * obsarel_* art when the weather pages run inside another package.
     */
    public static boolean useWeatherIcons() {
        Context context = AppGlobals.getContext();
        // False before AppGlobals.init, so the library art is used until then.
        return context != null && APP_PACKAGE.equals(context.getPackageName());
    }

    /**
     * The standalone app's screens use the dark variants of the setting controls.
     */
    public static boolean isDarkTheme() {
        return useWeatherIcons();
    }

    /**
     * The code of the city the app shows first ("-" for the located city), or defValue when none
     * is set.
     */
    public static String getActiveCityCode(Context context, String defValue) {
        String code = CityListManager.getInstance().getPriorityCity();
        // Null means no priority city is set; any other value, including "-", is returned as it
        // is.
        return code == null ? defValue : code;
    }

    public static String load(Context context, String defValue) {
        // Returns the same value as getActiveCityCode.
        return getActiveCityCode(context, defValue);
    }

    public static String getWeatherData(Context context, String defValue) {
        return getActiveCityCode(context, defValue);
    }
}
