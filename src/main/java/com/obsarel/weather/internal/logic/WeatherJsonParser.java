/*
 * Converts single JSON objects from the weather and location responses into model objects, with
 * one static method each for location, daily, hourly, alert and sun phase. Keys are short codes,
 * mostly read with opt* calls, so absent or wrongly typed values usually become defaults such as 0
 * or an empty string. Some keys set a separate missing flag instead. Methods declared with
 * JSONException let it reach the caller.
 */
package com.obsarel.weather.internal.logic;

import android.text.TextUtils;

import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析天气数据json的类
 *
 */
public class WeatherJsonParser {


    /**
     * Maps a Unix time in seconds to 23:59 on the same local day, in seconds. Example: 10:15:42
     * local becomes 23:59:42 of that day.
     */
    private static long toEndOfDaySeconds(long timestamp) {
        Calendar currentDate = Calendar.getInstance();
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd HH:mm", Locale.US);
        currentDate.setTimeInMillis(timestamp * 1000L);
        int y = currentDate.get(Calendar.YEAR);
        int month = currentDate.get(Calendar.MONTH);
        int day = currentDate.get(Calendar.DAY_OF_MONTH);
        // set(y, month, day, 23, 59) leaves seconds and milliseconds untouched. Milliseconds are
        // already 0 because the input was whole seconds.
        currentDate.set(y, month, day, 23, 59);
        dateFormatter.format(currentDate.getTime());
        return currentDate.getTimeInMillis() / 1000l;
    }


    public static LocationInfo parseLocation(JSONObject jObject) throws JSONException {

        LocationInfo location = new LocationInfo();

        // Each key is copied only when present and non-null: g is district, s region, c city name,
        // x localized name, cc country code and sc sub-country.
        if (!jObject.isNull("g")) {
            location.setDistrict(jObject.getString("g"));
        }
        if (!jObject.isNull("s")) {
            location.setRegion(jObject.getString("s"));
        }
        if (!jObject.isNull("c")) {
            location.setCityName(jObject.getString("c"));
        }
        if (!jObject.isNull("x")) {
            location.setLocalizedCityName(jObject.getString("x"));
        }
        if (!jObject.isNull("locale")) {
            location.setLocale(jObject.getString("locale"));
        }
        if (!jObject.isNull("tz")) {
            location.setTimeZone(jObject.getString("tz"));
        }
        if (!jObject.isNull("cc")) {
            location.setCountryCode(jObject.getString("cc"));
        }
        if (!jObject.isNull("sc")) {
            location.setSubCountry(jObject.getString("sc"));
        }

        return location;

    }

    /**
     * Maps short JSON keys onto WeatherDailyData setters. Several keys, when null or absent, set a
     * "missing" flag to true instead of a value, so callers see the flag only when the key is
     * missing.
     */
    public static WeatherDailyData parseDaily(JSONObject dailyJo) throws JSONException {
        WeatherDailyData dailyData = new WeatherDailyData();
        if (!dailyJo.isNull("date"))
            dailyData.setDate(dailyJo.optString("date"));
        if (!dailyJo.isNull("d"))
            dailyData.setSummary(dailyJo.optString("d"));
        if (!dailyJo.isNull("wc")) {
            JSONArray array = dailyJo.optJSONArray("wc");
            if (array != null) {
                // A non-numeric element makes getInt throw JSONException, which aborts this whole
                // call rather than skipping the element.
                int[] wc = new int[array.length()];
                for (int i = 0; i < wc.length; i++) {
                    wc[i] = array.getInt(i);
                }
                dailyData.setDayWeatherTypes(wc);
            }
        } else {
            dailyData.setWeatherTypesMissing(true);
        }
        // Unlike "wc", an absent "wctd" sets no missing flag.
        if (!dailyJo.isNull("wctd")) {
            JSONArray array = dailyJo.optJSONArray("wctd");
            if (array != null) {
                int[] wctd = new int[array.length()];
                for (int i = 0; i < wctd.length; i++) {
                    wctd[i] = array.getInt(i);
                }
                dailyData.setNightWeatherTypes(wctd);
            }
        }
        if (!dailyJo.isNull("tn")) {
            dailyData.setCurrentTemp(dailyJo.optInt("tn"));
        } else {
            dailyData.setCurrentTempMissing(true);
        }
        if (!dailyJo.isNull("tl")) {
            dailyData.setHighTemp(dailyJo.optInt("tl"));
        } else {
            dailyData.setHighTempMissing(true);
        }
        if (!dailyJo.isNull("th")) {
            dailyData.setLowTemp(dailyJo.optInt("th"));
        } else {
            dailyData.setLowTempMissing(true);
        }
        // An empty "aqi" string is skipped; a non-integer value is swallowed and leaves the
        // AQI unset.
        if (!dailyJo.isNull("aqi") && !TextUtils.isEmpty(dailyJo.getString("aqi"))) {
            try {
                dailyData.setAqi(Integer.parseInt(dailyJo.getString("aqi")));
            } catch (Exception localException) {
            }
        }

        if (!dailyJo.isNull("kph")) {
            JSONArray kphArray = dailyJo.optJSONArray("kph");
            if (kphArray != null) {
                if (kphArray.length() > 0) {
                    // Only the first element of "kph" is used; an empty array leaves the wind speed
                    // unset.
                    dailyData.setWindSpeedKph(kphArray.optString(0));
                }
            }
        }
        if (!dailyJo.isNull("mph")) {
            JSONArray mphArray = dailyJo.optJSONArray("mph");
            if (mphArray != null) {
                if (mphArray.length() > 0) {
                    dailyData.setWindSpeedMph(mphArray.optString(0));
                }
            }
        }

        // A present "fl" that is not an integer leaves feels-like unset and does not set the
        // missing flag.
        if (!dailyJo.isNull("fl")) {
            try {
                dailyData.setFeelsLike(Integer.parseInt(dailyJo.getString("fl")));
            } catch (Exception localException) {
            }
        } else {
            dailyData.setFeelsLikeMissing(true);
        }
        // optString returns "" for an absent key, so missing and empty humidity both set the flag.
        // A sign or decimal point also fails isDigitsOnly and counts as missing; for example "-5"
        // or "55.0" sets the flag.
        String value = dailyJo.optString("rh");
        if (!TextUtils.isEmpty(value) &&
                TextUtils.isDigitsOnly(value)) {
            try {
                dailyData.setHumidity(Integer.parseInt(value));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            dailyData.setHumidityMissing(true);
        }
        // Precipitation has no missing flag; an empty or unparsable value leaves it unset.
        value = dailyJo.optString("v_km");
        if (!TextUtils.isEmpty(value)) {
            try {
                dailyData.setPrecipitation(Float.valueOf(value));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // Only the first wind direction is kept. An absent key, a non-array value or an empty
        // array leaves it unset.
        if (!dailyJo.isNull("wd")) {
            JSONArray array = dailyJo.optJSONArray("wd");
            if (array != null) {
                if (array.length() > 0) {
                    dailyData.setWindDirection(array.optInt(0));
                }
            }
        }
        // An empty or absent "p_mb" sets the pressure missing flag. A non-numeric value only logs
        // and leaves both the value and the flag unset.
        value = dailyJo.optString("p_mb");
        if (!TextUtils.isEmpty(value)) {
            try {
                dailyData.setPressure(Float.valueOf(value));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            dailyData.setPressureMissing(true);
        }
        value = dailyJo.optString("up");
        if (!TextUtils.isEmpty(value)) {
            try {
                // The update time arrives in seconds and is stored in milliseconds, e.g. 1000
                // becomes 1000000.
                dailyData.setUpdateTime(Long.valueOf(value) * 1000L);
            } catch (NumberFormatException e) {
            }
        }
        return dailyData;
    }

    public static WeatherAlertData parseAlert(JSONObject alertJo) {
        // Returns null only for a null object.
        if (alertJo == null) return null;

        WeatherAlertData alertData = new WeatherAlertData();
        // optInt and optString default to 0 and "" for absent keys, so an alert is built even from
        // an empty object.
        int at = alertJo.optInt("at");
        int al = alertJo.optInt("al");
        String pt = alertJo.optString("pt");
        alertJo.optString("et");
        String tt = alertJo.optString("tt");
        String desc = alertJo.optString("desc");
        int source = alertJo.optInt("source");
        try {
            // Publish time must be all digits and is treated as seconds. The end time is derived
            // from it as 23:59 on that local day.
            if (!TextUtils.isEmpty(pt) &&
                    TextUtils.isDigitsOnly(pt)) {
                long ptSeconds = Long.parseLong(pt);
                alertData.setPublishTime(ptSeconds);
                alertData.setEndTime(toEndOfDaySeconds(ptSeconds));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Newlines in the description become tabs after trimming.
        if (tt != null) alertData.setTitle(tt.trim());
        if (desc != null)
            alertData.setDescription(desc.trim().replaceAll("\\n", "\t"));
        alertData.setAlertType(at);
        alertData.setAlertLevel(al);
        alertData.setSource(source);
        return alertData;
    }

    /**
     * hourly 每个小时的天气数据
     */
    public static WeatherHourlyData parseHourly(JSONObject hourlyJo) {
        if (hourlyJo == JSONObject.NULL) return null;

        WeatherHourlyData hourlyData = new WeatherHourlyData();
        String hValue = hourlyJo.optString("h");

        try {
            // A start hour with a sign or any other non-digit leaves the hour unset.
            if (!TextUtils.isEmpty(hValue) &&
                    TextUtils.isDigitsOnly(hValue)) {
                hourlyData.setStartHour(Integer.parseInt(hValue));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Array elements that are not numbers become 0 through optInt, so the arrays keep their
        // length.
        JSONArray wcArray = hourlyJo.optJSONArray("wc");
        if (wcArray != null) {
            int[] wc = new int[wcArray.length()];
            for (int i = 0; i < wc.length; i++) {
                wc[i] = wcArray.optInt(i);
            }
            hourlyData.setWeatherTypes(wc);
        }
        // Absent temperatures become 0 with no missing flag, unlike "uvi", "wd" and "ws".
        hourlyData.setTemperature(hourlyJo.optInt("tm"));
        hourlyData.setTemperatureFahrenheit(hourlyJo.optInt("tm_f"));
        // An explicit JSON null or an absent key counts as missing, while a non-numeric value
        // becomes 0.
        if (!hourlyJo.isNull("uvi")) {
            hourlyData.setUvIndex(hourlyJo.optInt("uvi"));
        } else {
            hourlyData.setUvIndexMissing(true);
        }

        JSONArray wdArray = hourlyJo.optJSONArray("wd");
        if (wdArray != null) {
            int[] wd = new int[wdArray.length()];
            for (int i = 0; i < wd.length; i++) {
                wd[i] = wdArray.optInt(i);
            }
            hourlyData.setWindDirections(wd);
        } else {
            hourlyData.setWindDirectionsMissing(true);
        }

        JSONArray wsArray = hourlyJo.optJSONArray("ws");
        if (wsArray != null) {
            int[] ws = new int[wsArray.length()];
            for (int i = 0; i < ws.length; i++) {
                ws[i] = wsArray.optInt(i);
            }
            hourlyData.setWindLevels(ws);
        } else {
            hourlyData.setWindLevelsMissing(true);
        }

        JSONArray mphArray = hourlyJo.optJSONArray("mph");
        if (mphArray != null) {
            // Hourly wind speeds keep every element as a string, whereas parseDaily keeps only the
            // first.
            String[] mph = new String[mphArray.length()];
            for (int i = 0; i < mph.length; i++) {
                mph[i] = mphArray.optString(i);
            }
            hourlyData.setWindSpeedsMph(mph);
        }

        JSONArray kphArray = hourlyJo.optJSONArray("kph");
        if (kphArray != null) {
            String[] kph = new String[kphArray.length()];
            for (int i = 0; i < kph.length; i++) {
                kph[i] = kphArray.optString(i);
            }
            hourlyData.setWindSpeedsKph(kph);
        }

        // Precipitation chance is kept as the raw string, which is "" when absent.
        hourlyData.setPrecipChance(hourlyJo.optString("pop"));
        return hourlyData;
    }

    public static WeatherSunPhaseTimeData parseSunPhase(JSONObject tdJo) {
        if (tdJo == JSONObject.NULL) return null;
        WeatherSunPhaseTimeData sunPhaseData = new WeatherSunPhaseTimeData();
        // An empty sunrise or sunset string leaves that field unset. The values are stored as
        // strings without parsing.
        String sr = tdJo.optString("sr");
        if (!TextUtils.isEmpty(sr)) {
            sunPhaseData.setSunrise(sr);
        }
        String ss = tdJo.optString("ss");
        if (!TextUtils.isEmpty(ss)) {
            sunPhaseData.setSunset(ss);
        }

        return sunPhaseData;
    }

}
