/*
 * Holds the drawable IDs for weather icons and turns Unicode code points into strings, caching
 * each result.
 */
package com.obsarel.weather.util;

import android.util.SparseArray;

import com.obsarel.weather.DrawableResourceIds;

public class WeatherIconUtils {
    /**
     * Nineteen icon drawable IDs in order, so valid indexes run from 0 to 18.
     */
    public static final int[] WEATHER_ICON_IDS = {
            DrawableResourceIds.obsarel_weather_ic_00,
            DrawableResourceIds.obsarel_weather_ic_01,
            DrawableResourceIds.obsarel_weather_ic_02,
            DrawableResourceIds.obsarel_weather_ic_03,
            DrawableResourceIds.obsarel_weather_ic_04,
            DrawableResourceIds.obsarel_weather_ic_05,
            DrawableResourceIds.obsarel_weather_ic_06,
            DrawableResourceIds.obsarel_weather_ic_07,
            DrawableResourceIds.obsarel_weather_ic_08,
            DrawableResourceIds.obsarel_weather_ic_09,
            DrawableResourceIds.obsarel_weather_ic_10,
            DrawableResourceIds.obsarel_weather_ic_11,
            DrawableResourceIds.obsarel_weather_ic_12,
            DrawableResourceIds.obsarel_weather_ic_13,
            DrawableResourceIds.obsarel_weather_ic_14,
            DrawableResourceIds.obsarel_weather_ic_15,
            DrawableResourceIds.obsarel_weather_ic_16,
            DrawableResourceIds.obsarel_weather_ic_17,
            DrawableResourceIds.obsarel_weather_ic_18
    };

    /**
     * Shared static cache keyed by code point; entries are never removed, so it grows with each
     * distinct code.
     */
    private static SparseArray<String> codePointCache = new SparseArray<>();
    public static String codePointToString(int code){
        String text = codePointCache.get(code);
        if (null == text) {
            // Character.toChars yields two chars for a supplementary code point and throws
            // IllegalArgumentException for an invalid one; for example, 0x41 becomes "A".
            text = String.copyValueOf(Character.toChars(code));
            codePointCache.put(code, text);
        }

        return text;
    }
}
