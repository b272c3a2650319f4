package com.obsarel.weather.storage;

import org.json.JSONObject;

/**
 * Singleton facade over PrefsStore that maps each weather setting to a fixed preference key and
 * default value.
 */
public final class WeatherPrefs {
    private static WeatherPrefs instance = null;

    private WeatherPrefs() {
    }

    public static synchronized WeatherPrefs getInstance() {
        if (instance == null) {
            instance = new WeatherPrefs();
        }
        return instance;
    }

    /**
     * Reads the favorite-city map, a JSON object stored as one string; an unparsable value yields
     * an empty object, so the next write replaces the bad data.
     */
    private JSONObject loadFavoriteCities() {
        JSONObject cities;
        String json = PrefsStore.getInstance().getString("sdk_favorite_city_info", "{}");
        try {
            cities = new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
            cities = new JSONObject();
        }
        return cities;
    }

    /**
     * Read-modify-write of the whole JSON map with no lock, so two concurrent adds can lose one
     * entry. Putting an existing key overwrites its value.
     */
    public void addFavoriteCity(String cityCode, String cityName) {
        JSONObject cities = loadFavoriteCities();
        try {
            cities.put(cityCode, cityName);
            PrefsStore.getInstance().putString("sdk_favorite_city_info", cities.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void advanceNiceDayIndex() {
        int niceDayIndex = getNiceDayIndex();
        // The nice-day index cycles through 0..4 and wraps to 0 after 4, so the tip list it
        // indexes needs at least five entries.
        PrefsStore.getInstance().putInt("weather_tips_nice_day_index", (niceDayIndex + 1) % 5);
    }

    public void advanceRainIndex() {
        int rainIndex = getRainIndex();
        // The rain index cycles 0..3; the other tip indexes below also wrap modulo 4.
        PrefsStore.getInstance().putInt("weather_tips_rain_index", (rainIndex + 1) % 4);
    }

    public void advanceTempDropIndex() {
        int tempDropIndex = getTempDropIndex();
        PrefsStore.getInstance().putInt("weather_tips_temprature_drop_index", (tempDropIndex + 1) % 4);
    }

    public void advanceTempHighIndex() {
        int tempHighIndex = getTempHighIndex();
        PrefsStore.getInstance().putInt("weather_tips_temprature_high_index", (tempHighIndex + 1) % 4);
    }

    public void advanceTempLowIndex() {
        int tempLowIndex = getTempLowIndex();
        PrefsStore.getInstance().putInt("weather_tips_temprature_low_index", (tempLowIndex + 1) % 4);
    }

    public String getCityCode() {
        return PrefsStore.getInstance().getString("sdk_city_code_1", "");
    }

    public void setCityCode(String cityCode) {
        PrefsStore.getInstance().putString("sdk_city_code_1", cityCode);
    }

    public String getCityName() {
        return PrefsStore.getInstance().getString("sdk_city_name_2", "");
    }

    public void setCityName(String cityName) {
        PrefsStore.getInstance().putString("sdk_city_name_2", cityName);
    }

    public long getLocationUpdateTime() {
        return PrefsStore.getInstance().getLong("sdk_location_update_time_4", 0);
    }

    public void setLocationUpdateTime(long time) {
        PrefsStore.getInstance().putLong("sdk_location_update_time_4", time);
    }

    public int getNiceDayIndex() {
        return PrefsStore.getInstance().getInt("weather_tips_nice_day_index", 0);
    }

    public int getRainIndex() {
        return PrefsStore.getInstance().getInt("weather_tips_rain_index", 0);
    }

    public int getTempDropIndex() {
        return PrefsStore.getInstance().getInt("weather_tips_temprature_drop_index", 0);
    }

    public int getTempHighIndex() {
        return PrefsStore.getInstance().getInt("weather_tips_temprature_high_index", 0);
    }

    public int getTempLowIndex() {
        return PrefsStore.getInstance().getInt("weather_tips_temprature_low_index", 0);
    }

    // Always returns 0.
    @SuppressWarnings("unused")
    public long getReservedTimestamp() {
        return 0;
    }

    // Does nothing.
    @SuppressWarnings("unused")
    public void setReservedTimestamp(long timestamp) {
    }

    /**
     * Returns "" when the city is absent or the stored value is not a string.
     */
    public String getFavoriteCity(String cityCode) {
        return loadFavoriteCities().optString(cityCode, "");
    }

    /**
     * Removing a missing key still rewrites the stored map unchanged.
     */
    public void removeFavoriteCity(String cityCode) {
        JSONObject cities = loadFavoriteCities();
        cities.remove(cityCode);
        PrefsStore.getInstance().putString("sdk_favorite_city_info", cities.toString());
    }

    /**
     * The key is built per city, e.g. city "101" gives "sdk_weather_update_time_3_101".
     */
    public long getWeatherUpdateTime(String cityCode) {
        return PrefsStore.getInstance().getLong(String.format("%s_%s", "sdk_weather_update_time_3", cityCode), 0);
    }

    public void setWeatherUpdateTime(String cityCode, long time) {
        PrefsStore.getInstance().putLong(String.format("%s_%s", "sdk_weather_update_time_3", cityCode), time);
    }

    // Coordinates are stored as longs scaled by 1e10.
    public double getLatitude() {
        return ((double) PrefsStore.getInstance().getLong("sdk_location_latitude_9", 0)) / 1.0E10d;
    }

    public void setLatitude(double latitude) {
        // Truncates toward zero, e.g. 39.9042 is stored as 399042000000; beyond ten decimal places
        // the digits are lost.
        PrefsStore.getInstance().putLong("sdk_location_latitude_9", (long) (1.0E10d * latitude));
    }

    public double getLongitude() {
        return ((double) PrefsStore.getInstance().getLong("sdk_location_longitude_8", 0)) / 1.0E10d;
    }

    public void setLongitude(double longitude) {
        PrefsStore.getInstance().putLong("sdk_location_longitude_8", (long) (1.0E10d * longitude));
    }

    /**
     * This boolean and the index under "sdk_fahrenheit_unit_6" are stored separately, so nothing
     * here keeps them consistent.
     */
    public boolean isUseFahrenheit() {
        return PrefsStore.getInstance().getBoolean("sdk_fahrenheit_unit_5", false);
    }

    public void setUseFahrenheit(boolean useFahrenheit) {
        PrefsStore.getInstance().putBoolean("sdk_fahrenheit_unit_5", useFahrenheit);
    }

    public boolean isAutoDetectLocation() {
        return PrefsStore.getInstance().getBoolean("sdk_auto_detect_location_7", true);
    }

    public void setAutoDetectLocation(boolean autoDetect) {
        PrefsStore.getInstance().putBoolean("sdk_auto_detect_location_7", autoDetect);
    }

    // Does nothing.
    @SuppressWarnings("unused")
    public void setReservedFlag(boolean flag) {
    }

    public int getTemperatureUnitIndex() {
        return PrefsStore.getInstance().getInt("sdk_fahrenheit_unit_6", 0);
    }

    public void setTemperatureUnitIndex(int index) {
        PrefsStore.getInstance().putInt("sdk_fahrenheit_unit_6", index);
    }

    public int getLockerCoolDegrees() {
        return PrefsStore.getInstance().getInt("locker_weather_cool_degress_117", 0);
    }

    public void setLockerCoolDegrees(int degrees) {
        PrefsStore.getInstance().putInt("locker_weather_cool_degress_117", degrees);
    }

    public int getLockerCoolAlert() {
        return PrefsStore.getInstance().getInt("locker_weather_cool_alert_116", 0);
    }

    public void setLockerCoolAlert(int alert) {
        PrefsStore.getInstance().putInt("locker_weather_cool_alert_116", alert);
    }

    public void setThunderstormAnimEnabled(boolean enabled) {
        PrefsStore.getInstance().putBoolean("thunderstorm_anim_enable", enabled);
    }

    public boolean isThunderstormAnimEnabled() {
        return PrefsStore.getInstance().getBoolean("thunderstorm_anim_enable", true);
    }

    public boolean isThunderstormAnimChecked() {
        return PrefsStore.getInstance().getBoolean("has_check_thunderstorm_anim", false);
    }

    public void setThunderstormAnimChecked(boolean checked) {
        PrefsStore.getInstance().putBoolean("has_check_thunderstorm_anim", checked);
    }

    public int getTipsLastShowTime() {
        return PrefsStore.getInstance().getInt("weather_tips_last_show_time", 0);
    }

    public void setTipsLastShowTime(int time) {
        PrefsStore.getInstance().putInt("weather_tips_last_show_time", time);
    }

    public int getTipsShowCount() {
        return PrefsStore.getInstance().getInt("weather_tips_show_count", 0);
    }

    public void setTipsShowCount(int count) {
        PrefsStore.getInstance().putInt("weather_tips_show_count", count);
    }

    public int getTipsCloudPossibility() {
        return PrefsStore.getInstance().getInt("weather_tips_cloud_possibility", 0);
    }

    public void setTipsCloudPossibility(int possibility) {
        PrefsStore.getInstance().putInt("weather_tips_cloud_possibility", possibility);
    }

    public boolean isWeatherUpdateFirst() {
        return PrefsStore.getInstance().getBoolean("weather_update_first", true);
    }

    public void markWeatherUpdated() {
        PrefsStore.getInstance().putBoolean("weather_update_first", false);
    }

    // Returns the current index and advances the stored one.
    public int nextNotificationRecommendTipsIndex() {
        int index = PrefsStore.getInstance().getInt("weather_notification_recommend_tips_index", 0);
        PrefsStore.getInstance().putInt("weather_notification_recommend_tips_index", (index + 1) % 4);
        return index;
    }

    public boolean isLocationTipsShowed() {
        return PrefsStore.getInstance().getBoolean("location_tips_showed", false);
    }

    public void setLocationTipsShowed() {
        PrefsStore.getInstance().putBoolean("location_tips_showed", true);
    }

    public boolean isLockerInstalled() {
        return PrefsStore.getInstance().getBoolean("locker_has_installed", false);
    }

    public void setLockerInstalled() {
        PrefsStore.getInstance().putBoolean("locker_has_installed", true);
    }
}
