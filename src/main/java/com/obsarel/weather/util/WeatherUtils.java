/*
 * Static weather helpers: haversine distance, locale and time-zone strings, redirecting server
 * URLs to the base in the system property weather.server, parameter encoding, a night-hours test,
 * and one-hour expiry checks on timestamps from the WeatherPrefs singleton. Each result is
 * computed fresh from the clock, locale or preferences.
 */
package com.obsarel.weather.util;

import android.net.Uri;

import com.obsarel.weather.storage.WeatherPrefs;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class WeatherUtils {
    /**
     * Gives the haversine distance in metres, taking longitude before latitude and using a radius
     * of 6378.137 km; two points one degree of latitude apart give about 111319 m.
     */
    public static double distanceBetween(double lon1, double lat1, double lon2, double lat2) {

        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);

        double radLon1 = Math.toRadians(lon1);
        double radLon2 = Math.toRadians(lon2);

        double a = Math.pow(Math.sin((radLat1 - radLat2) / 2), 2);
        double b = Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin((radLon1 - radLon2) / 2), 2);
        double distance = 2 * Math.asin(Math.sqrt(a + b)) * 6378.137 * 1000;

        return distance;
    }

    public static String getTimeZoneId() {
        TimeZone localTimeZone = TimeZone.getDefault();
        return localTimeZone.getID();
    }

    public static final String[] serverUrls = {
            "http://203.0.113.10/api/forecasts",
            "http://203.0.113.11/api/forecasts",
            "http://203.0.113.12/api/forecasts",
            "http://203.0.113.13/api/forecasts",
            "http://203.0.113.14/api/forecasts"
    };

    /**
     * Points a URL at the server named by the system property {@code weather.server} (for example
     * http://127.0.0.1:8080): scheme, host and port are replaced by that base, path and query are
     * kept. Without the property the URL is returned unchanged.
     */
    public static String serverUrl(String url) {
        String base = System.getProperty("weather.server");
        if (url == null || base == null || base.isEmpty()) {
            return url;
        }
        int hostStart = url.indexOf("://");
        hostStart = hostStart < 0 ? 0 : hostStart + 3;
        int pathStart = hostStart;
        while (pathStart < url.length() && "/?#".indexOf(url.charAt(pathStart)) < 0) {
            pathStart++;
        }
        // Dropping one trailing slash avoids a double slash before the kept path.
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + url.substring(pathStart);
    }

    public static String encodeUrlParam(String str) {
        if (str == null) {
            return "";
        }

        return Uri.encode(str);
    }

    public static String getSupportedLocale() {
        String locale = getLocaleString();
        // Only zh_CN and zh_TW, compared case-insensitively, are kept, and in their original case;
        // every other locale becomes "EN_US".
        if (!"ZH_CN".equals(locale.toUpperCase()) && !"ZH_TW".equals(locale.toUpperCase())) {
            return "EN_US";
        }
        return locale;
    }

    public static boolean isCityCacheExpired(String cityId) {
        long updateTime = WeatherPrefs.getInstance().getWeatherUpdateTime(cityId);
        long now = System.currentTimeMillis();
        // The cache counts as expired when the stored time lies in the future or is at least an
        // hour (3600000 ms) old; an update 59 minutes ago is still fresh.
        if (updateTime > now || now - updateTime >= 3600000L) {
            return true;
        }

        return false;
    }

    public static String getLocaleString() {
        return Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
    }

    public static boolean isNightTime() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Night covers 20:00 through 06:59, since every hour up to and including 6 matches.
        if (hour >= 20 || hour <= 6) {
            return true;
        }
        return false;
    }

    public static boolean isWeatherCacheExpired() {
        // Uses the location update time, with the same future-or-one-hour rule as
        // isCityCacheExpired.
        long updateTime = WeatherPrefs.getInstance().getLocationUpdateTime();
        long now = System.currentTimeMillis();
        if (updateTime > now || now - updateTime >= 3600000L) {
            return true;
        }
        return false;
    }
}
