/*
 * Decodes a URL-encoded weather response and keeps the daily, hourly, sun-phase and alert parts
 * for one city as instance state, which the getters return after parse. parse URL-decodes the
 * whole body and checks the "forecast" and "rc" fields. It then looks up the city's entries under
 * each top-level section and hands each JSON object to WeatherJsonParser. Only the daily list
 * decides success; failures in the hourly, sun-phase and alert sections are logged and ignored.
 */
package com.obsarel.weather.internal.logic;

import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherDataParser {

    /**
     * Results of parse; each stays as it was until its section is found for the city.
     */
    private WeatherSunPhaseTimeData sunPhaseTime = null;
    private ArrayList hourlyList;
    private ArrayList dailyList;
    private ArrayList alertList;
    private WeatherAlertData currentAlert;

    public WeatherDataParser() {

    }

    private String decodeUrl(String inputJson) throws UnsupportedEncodingException {
        return URLDecoder.decode(inputJson, "UTF-8");
    }

    private void parseAlerts(JSONArray jArray) {
        // A missing array leaves any earlier alertList as it was. An entry that is not an object
        // is skipped.
        if (jArray == null) return;
        int alertLength = jArray.length();
        alertList = new ArrayList();
        for (int i = 0; i < alertLength; i++) {
            try {
                WeatherAlertData alertData = WeatherJsonParser.parseAlert(jArray.getJSONObject(i));
                if (alertData != null)
                    alertList.add(alertData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void parseSunPhaseTime(JSONObject tdJo) {
        if (tdJo == JSONObject.NULL)
            return;
        try {
            sunPhaseTime = null;
            sunPhaseTime = WeatherJsonParser.parseSunPhase(tdJo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * 对城市码进行解码
     */
    private String decodeUrlQuietly(String cityCode) {
        // Returns the empty string if UTF-8 is reported unsupported. A malformed percent sequence
        // makes URLDecoder throw IllegalArgumentException, which this method does not catch.
        String result = "";
        try {
            result = URLDecoder.decode(cityCode, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }


    private void parseHourlyList(JSONArray hourlyArray) {
        // An empty or missing array keeps the previous hourlyList. Otherwise the list is replaced,
        // and entries that fail to parse are dropped.
        if (hourlyArray == null || hourlyArray.length() == 0)
            return;
        int hDataLength;
        if (hourlyList != null) {
            hourlyList.clear();
            hourlyList = null;
        }
        hourlyList = new ArrayList();
        hDataLength = hourlyArray.length();
        WeatherHourlyData hourlyData;
        for (int i = 0; i < hDataLength; i++) {
            try {
                hourlyData = null;
                JSONObject hourlyJo = hourlyArray.getJSONObject(i);
                try {
                    hourlyData = WeatherJsonParser.parseHourly(hourlyJo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (hourlyData != null)
                    hourlyList.add(hourlyData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public ArrayList getDailyList() {
        return dailyList;
    }

    /**
     * 解析天气json，包括每日、每小时、日出日落和天气警报
     */
    public boolean parse(String inputJson, String cityCode) {
        try {
            // The whole body is percent-decoded once before JSON parsing, so a "+" in the payload
            // becomes a space.
            String rawJson = decodeUrl(inputJson);
            JSONObject root = new JSONObject(rawJson);
            JSONObject forecastJObject;
            JSONArray list;
            JSONObject rootForecastJObject;

            if (root.isNull("forecast")) {
                WeatherLog.warn("WeatherDataParser", "forecast is null");
                return false;
            }
            // optInt yields 0 when "rc" is absent or not numeric, so a missing code is rejected
            // like a zero code.
            int rc = root.optInt("rc");
            if (rc == 0) {
                WeatherLog.warn("WeatherDataParser", "rc is null");
                return false;
            }
            rootForecastJObject = root.optJSONObject("forecast");
            if (rootForecastJObject == null) {
                WeatherLog.warn("WeatherDataParser", "weatherOjb is null");
                return false;
            }
            // The city key may be stored as cityCode itself, or decoded one or two more times; cc
            // keeps whichever form was tried last. Example: cityCode "a%2520b" is tried as is,
            // then as "a%20b", then as "a b".
            list = rootForecastJObject.optJSONArray(cityCode);
            String cc = cityCode;
            //对city码进行两次解码
            if (list == null) {
                cc = decodeUrlQuietly(cityCode);
                list = rootForecastJObject.optJSONArray(cc);
                WeatherLog.warn("WeatherDataParser", "parser first result :" + (list == null));
            }
            if (list == null) {
                cc = decodeUrlQuietly(cc);
                list = rootForecastJObject.optJSONArray(cc);
                WeatherLog.warn("WeatherDataParser", "parser second result :" + (list == null));
            }
            if (list != null && list.length() > 0) {
                int length = list.length();
                // Entries that are not objects or lack a date are left out, so the list can end up
                // empty.
                dailyList = new ArrayList(4);
                WeatherDailyData data;
                for (int i = 0; i < length; i++) {
                    forecastJObject = list.optJSONObject(i);
                    if (forecastJObject != null) {
                        data = WeatherJsonParser.parseDaily(forecastJObject);
                        if (data != null && data.getDate() != null)
                            dailyList.add(data);
                    }
                }
            }
            try {
                JSONObject hourlyOjb = root.optJSONObject("hourly_forecast");
                if (hourlyOjb != null) {

                    // The hourly and sun-phase sections are keyed by cc decoded once more, while
                    // the alerts below use cc itself.
                    JSONArray hourlyArray = hourlyOjb.optJSONArray(decodeUrlQuietly(cc));
                    parseHourlyList(hourlyArray);

                }
            } catch (Exception e) {
                WeatherLog.warn("WeatherDataPaser", "paser hourly_forecast exception :" + e.getMessage());
                e.printStackTrace();
            }

            try {
                JSONObject sunPhaseJo =  root.optJSONObject("sun_phase");
                if(sunPhaseJo!=null){
                    JSONObject tdJo = sunPhaseJo.optJSONObject(decodeUrlQuietly(cc));
                    if (tdJo != null) {
                        // getJSONObject throws when "td" is missing; this try block catches that,
                        // so the alerts are still parsed.
                        parseSunPhaseTime(tdJo.getJSONObject("td"));
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            //alert 天气警报
            forecastJObject = root.optJSONObject("alert_list");
            if (forecastJObject != null) {
                JSONArray alertArray = forecastJObject.optJSONArray(cc);
                parseAlerts(alertArray);
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
            WeatherLog.warn(WeatherDataParser.class.getSimpleName(), "raw json: <" + inputJson + ">");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Success depends only on dailyList being non-empty. Every exception above is caught and
        // ends parsing early, so later sections stay unparsed.
        return dailyList != null && dailyList.size() > 0;
    }

    public ArrayList getAlertList() {
        return alertList;
    }

    public WeatherAlertData getCurrentAlert() {
        return currentAlert;
    }


    public ArrayList getHourlyList() {
        return this.hourlyList;
    }


    public WeatherSunPhaseTimeData getSunPhaseTime() {
        return this.sunPhaseTime;
    }
}
