package com.obsarel.weather.internal.logic;

import android.content.Context;

import com.obsarel.weather.util.WeatherUtils;

/**
 * Builds the reverse-lookup request that turns a point into a city: a POST to the forecast
 * server's /api/city/locate. The locale settings go in the query, the point in the form body.
 */
class LocationQueryBuilder {
    private final double latitude;
    private final double longitude;

    /**
     * @param altitude not part of the lookup
     */
    LocationQueryBuilder(double latitude, double longitude, double altitude, Context context) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    String build() {
        String url = "https://forecast-service.example/api/city/locate";
        url += "?locale=" + WeatherUtils.getSupportedLocale();
        url += "&lang=" + WeatherUtils.getLocaleString();
        // Time zone ids contain a slash, as in Europe/Berlin, so this one is URL-encoded.
        url += "&tz=" + WeatherUtils.encodeUrlParam(WeatherUtils.getTimeZoneId());
        return WeatherUtils.serverUrl(url);
    }

    String getPostBody() {
        // Doubles use Java's default text form, for example 39.9, or 1.0E-4 for very small values.
        return "lat=" + latitude + "&lon=" + longitude;
    }
}
