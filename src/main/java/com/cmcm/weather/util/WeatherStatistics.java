package com.cmcm.weather.util;

import android.content.Context;

import com.cmcm.common.statistics.StatisticsReporter;

import java.util.HashMap;

/**
 * The app's statistics events, each sent as one table with its values to the statistics SDK.
 */
public class WeatherStatistics {

    private static void send(String table, String... keyValues) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Arguments are read as key, value pairs. A last key with no value is dropped, and a
        // repeated key keeps its last value.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        StatisticsReporter.report(table, params);
    }

    /**
     * A launch from a widget or the notification; type is the widget type, from the source.
     */
    public static void reportLaunchFrom(Context context, String type, String from, boolean realtime) {
        send("weather_launch", "from", from, "type", type);
    }

    public static void reportLaunch(Context context) {
        // Sends from "0" and no type key.
        send("weather_launch", "from", "0");
    }

    /**
     * This overload writes a different table from the four-argument overload of the same name.
     */
    public static void reportActive(String cityCode, String launchSource) {
        send("weather_active", "city", cityCode, "source", launchSource);
    }

    /**
     * Counts and flags are passed as strings, because every value in the map is a string.
     */
    public static void reportActive(String cityCode, String cityCount, String isDefault, String notificationEnabled) {
        send("weather_service_active", "city", cityCode, "city_count", cityCount,
                "is_default", isDefault, "notification", notificationEnabled);
    }

    public static void reportCityCount(String from, String count) {
        send("weather_city_count", "from", from, "count", count);
    }

    /**
     * "0" when the daily notification is shown, "1" when it is opened.
     */
    public static void reportNotification(String action) {
        send("weather_notification", "action", action);
    }

    public static void reportWidget(Context context, String widgetType, String action, boolean realtime) {
        send("weather_widget", "type", widgetType, "action", action);
    }

    public static void recordActive(String cityCode, String widgetType) {
        send("weather_widget_active", "city", cityCode, "type", widgetType);
    }

    public static void recordDisabled(String cityCode, String widgetType) {
        send("weather_widget_disabled", "city", cityCode, "type", widgetType);
    }
}
