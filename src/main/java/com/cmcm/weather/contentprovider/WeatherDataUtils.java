/*
 * Holds the CREATE TABLE statements for the provider's four tables, plus helpers that write and
 * clear them through the provider's content URIs. saveWeatherData builds one batch of four
 * inserts, where later rows take ids from earlier results. clearAllWeatherData deletes every row
 * of all four tables in one batch. Both go through ContentResolver.applyBatch, so the provider
 * runs each batch in a single transaction. getIconIndex and getSortIndex turn integer weather type
 * codes into an icon index and an ordering index, and isNightTime picks between two icons for one
 * code.
 */
package com.cmcm.weather.contentprovider;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.Context;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;

import com.cmcm.weather.bean.City;
import com.cmcm.weather.bean.Weather;
import com.cmcm.weather.dump.DumpLog;
import com.cmcm.weather.util.PrefUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class WeatherDataUtils {
    /**
     * Column names here must match the keys written by saveWeatherData. weather_id receives the
     * _id of the weathers row inserted earlier in the same batch.
     */
    public static String cityTableSql = "CREATE TABLE city (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "name TEXT, "
            + "city_id INTEGER, "
            + "sort_id INTEGER, "
            + "weather_id INTEGER, "
			+ "forecast0 INTEGER, "
            + "forecast1 INTEGER, "
            + "forecast2 INTEGER, "
            + "forecast3 INTEGER, "
            + "forecast4 INTEGER, "
            + "forecast5 INTEGER, "
            + "forecast6 INTEGER, "
            + "forecast7 INTEGER, "
            + "forecast8 INTEGER, "
            + "forecast9 INTEGER " + " );";
    /**
     * saveWeatherData fills current_city with the _id of the city row inserted in the same batch.
     * It does not set located_city, so that column stays NULL for those rows.
     */
    public static String cityFlagsTableSql = "CREATE TABLE city_flags (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "current_city INTEGER, "
            + "located_city INTEGER "
            + ");";
    public static String weatherTableSql = "CREATE TABLE weather (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "city_id INTEGER, "
            + "sunset TEXT, "
            + "sunrise TEXT, "
            + "humidity TEXT, "
            + "pressure TEXT, "
            + "condition TEXT, "
            + "wind_speed TEXT, "
            + "temperature INTEGER, "
            + "update_millis TEXT, "
            + "forecast_date TEXT, "
			+ "wind_direction INTEGER " + ");";
    public static final String TAG = WeatherDataUtils.class.getSimpleName();
    /**
     * Unlike city, this table holds the city name and the current readings together in one row.
     * saveWeatherData always sets isdefaultcity to 1 for the rows it writes.
     */
    public static String cityWeatherTableSql = "CREATE TABLE city_weather (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "city_id INTEGER, "
            + "weathertype INTEGER, "
            + "temperature INTEGER, "
            + "temperaturehigh INTEGER, "
            + "temperaturelow INTEGER, "
            + "temperatureunit INTEGER, "
            + "city_name TEXT, "
            + "city_pm25 INTEGER, "
            + "isdefaultcity INTEGER "
            + " );";

    /**
     * Returns -1 for any code not listed, e.g. 61451 or 0. Several codes share an icon: 61447 and
     * 61448 both give 8, 61441 and daytime 61450 both give 25, and 61457 and night-time 61450 both
     * give 26.
     */
    public static int getIconIndex(int weatherType) {
        int iconIndex = -1;
        switch (weatherType) {
            case 61441:
                iconIndex = 25;
                break;
            case 61442:
                iconIndex = 24;
                break;
            case 61443:
                iconIndex = 23;
                break;
            case 61444:
                iconIndex = 14;
                break;
            case 61445:
                iconIndex = 16;
                break;
            case 61446:
                iconIndex = 10;
                break;
            case 61447:
            case 61448:
                iconIndex = 8;
                break;
            case 61449:
                iconIndex = 21;
                break;
            case 61450:
                // this code has a separate night variant
                if (isNightTime()) {
                    iconIndex = 26;
                } else {
                    iconIndex = 25;
                }
                break;
            case 61452:
                iconIndex = 19;
                break;
            case 61453:
                iconIndex = 12;
                break;
            case 61454:
                iconIndex = 22;
                break;
            case 61455:
                iconIndex = 7;
                break;
            case 61456:
                iconIndex = 5;
                break;
            case 61457:
                iconIndex = 26;
                break;
            case 61458:
                iconIndex = 20;
                break;
            case 61459:
                iconIndex = 1;
                break;
        }
        return iconIndex;
    }

    /**
     * clear all weather data
     */
    public static void clearAllWeatherData(Context context) {
        // Each delete uses a table URI with no selection, so the provider empties that table and
        // notifies observers of that URI.
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newDelete(Uri.parse("content://com.cmcm.weather.provider/weathers")).build());
        ops.add(ContentProviderOperation.newDelete(Uri.parse("content://com.cmcm.weather.provider/cities")).build());
        ops.add(ContentProviderOperation.newDelete(Uri.parse("content://com.cmcm.weather.provider/city_flags")).build());
        ops.add(ContentProviderOperation.newDelete(Uri.parse("content://com.cmcm.weather.provider/city_weather")).build());
        // Starts as an empty array. If applyBatch throws and the exception is only printed, the
        // logging loop below then runs zero times instead of failing.
        ContentProviderResult results[] = new ContentProviderResult[0];
        try {
            results = context.getContentResolver().applyBatch("com.cmcm.weather.provider", ops);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
        for (ContentProviderResult result : results) {
            // For delete results, count holds the number of rows removed from that table.
            DumpLog.debug(TAG, result.count + ", " + result.toString());
        }
    }

    /**
     * save weather data to content provider
     */
    public static void saveWeatherData(Context context, Weather weather, City city) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        int isCelsius = PrefUtils.getIntValue(context, "temperature_of_c");
        // This is operation 0. Its result URI ends in the new weather row's _id, which operation 1
        // reads back.
        ops.add(ContentProviderOperation.newInsert(Uri.parse("content://com.cmcm.weather.provider/weathers"))
                .withValue("city_id", city.id)
                .withValue("condition", weather.conditionKey)
                .withValue("temperature", isCelsius)
                .withYieldAllowed(true).build());
        // withValueBackReference takes the id from the URI in result 0, so weather_id points at
        // the weathers row just inserted. The four operations must keep this order, or the back
        // references pick up the wrong rows.
        ops.add(ContentProviderOperation.newInsert(Uri.parse("content://com.cmcm.weather.provider/cities"))
                .withValueBackReference("weather_id", 0)
                .withValue("city_id", city.id)
                .withValue("name", city.name)
                .withYieldAllowed(true).build());
        // current_city takes the new city row's _id from result 1, the cities insert.
        ops.add(ContentProviderOperation.newInsert(Uri.parse("content://com.cmcm.weather.provider/city_flags"))
                .withValueBackReference("current_city", 1)
                .withYieldAllowed(true).build());

        // city_id is the city's own id, as in the weathers row.
        ops.add(ContentProviderOperation.newInsert(Uri.parse("content://com.cmcm.weather.provider/city_weather"))
                .withValue("city_id", city.id)
                .withValue("city_name", city.name)
                .withValue("weathertype", weather.weatherType)
                .withValue("temperature", weather.temperature)
                .withValue("temperaturehigh", weather.highTemperature)
                .withValue("temperaturelow", weather.lowTemperature)
                .withValue("temperatureunit", weather.unit)
                .withValue("city_pm25", weather.pm25)
                .withValue("isdefaultcity", 1)
                .withYieldAllowed(true).build());
        // As in clearAllWeatherData, the empty default keeps the loop below from failing when the
        // batch throws; in that case nothing is logged.
        ContentProviderResult results[] = new ContentProviderResult[0];
        try {
            results = context.getContentResolver().applyBatch("com.cmcm.weather.provider", ops);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }

        for (ContentProviderResult result : results) {
            // Each insert result carries the URI returned by the provider's insert, i.e. the table
            // URI with the new id appended, such as weathers/5.
            Log.i(TAG, result.uri.toString());
        }
    }

    /**
     * Uses the device's local hour: hours 20 to 23 and 0 to 6 count as night, so 06:59 is night
     * and 07:00 to 19:59 is day.
     */
    public static boolean isNightTime() {
        Calendar c = Calendar.getInstance();
        int hourOfDay = c.get(Calendar.HOUR_OF_DAY);
        if (hourOfDay >= 20 || hourOfDay <= 6) {
            return true;
        }
        return false;
    }

    /**
     * Numbers the same codes as getIconIndex from 1 to 18 in ascending order, skipping 61451, so
     * 61452 gives 11; unknown codes give -1. Unlike getIconIndex, 61447 and 61448 get different
     * values, and 61450 does not depend on the time of day.
     */
    public static int getSortIndex(int weatherType) {
        int sortIndex = -1;
        switch (weatherType) {
            case 61441:
                sortIndex = 1;
                break;
            case 61442:
                sortIndex = 2;
                break;
            case 61443:
                sortIndex = 3;
                break;
            case 61444:
                sortIndex = 4;
                break;
            case 61445:
                sortIndex = 5;
                break;
            case 61446:
                sortIndex = 6;
                break;
            case 61447:
                sortIndex = 7;
                break;
            case 61448:
                sortIndex = 8;
                break;
            case 61449:
                sortIndex = 9;
                break;
            case 61450:
                sortIndex = 10;
                break;
            case 61452:
                sortIndex = 11;
                break;
            case 61453:
                sortIndex = 12;
                break;
            case 61454:
                sortIndex = 13;
                break;
            case 61455:
                sortIndex = 14;
                break;
            case 61456:
                sortIndex = 15;
                break;
            case 61457:
                sortIndex = 16;
                break;
            case 61458:
                sortIndex = 17;
                break;
            case 61459:
                sortIndex = 18;
                break;
            default:
                break;
        }
        return sortIndex;
    }
}
