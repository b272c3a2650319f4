/*
 * Turns a latitude/longitude pair into country and city names through an asynchronous HTTP lookup,
 * and reports the outcome to a single registered LocationCallback. requestCityByLocation builds
 * the query with LocationQueryBuilder and starts a LocationRequestTask. That task later calls
 * handleCityResponse with the body, or reports the failure itself. One shared instance holds the
 * last coordinates and the callback.
 */
package com.obsarel.weather.internal.logic;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.obsarel.weather.runtime.AppContext;

/**
 * 根据经纬度请求城市信息 该类设计为单例
 */
public class LocationDataRequest {
    private static LocationDataRequest instance;
    private Context context;
    private double latitude;
    private double longitude;

    /**
     * Package-private so LocationRequestTask can report a failed download. Set it before
     * requesting, since a null callback means results are not delivered anywhere.
     */
    LocationCallback callback;

    public static synchronized LocationDataRequest getInstance() {
        if (instance == null) {
            instance = new LocationDataRequest();
        }
        return instance;
    }

    private boolean isInvalidLocation(double latitude, double longitude) {
        // Exactly -1 in either coordinate marks a missing fix.
        if (latitude == -1 || longitude == -1) {
            return true;
        }
        return false;
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    /**
     * 发出对城市信息的请求(此方法的操作是异步）
     */
    public boolean requestCityByLocation(double latitude, double longitude) {
        this.longitude = longitude;
        this.latitude = latitude;
        boolean result = false;
        context = AppContext.getInstance().getContext();
        String requestUrl;
        if (isInvalidLocation(latitude, longitude)) {
            WeatherLog.log("KLocationDataRequest",
                    "fail gps: " + latitude + longitude);
        } else {
            LocationQueryBuilder queryBuilder = new LocationQueryBuilder(latitude, longitude, 0.0, context);
            requestUrl = queryBuilder.build();
            WeatherLog.log("KLocationDataRequest",
                    "requestCityByExampleCorp " + latitude +
                            ":" + longitude + ": " + requestUrl);

            new LocationRequestTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    requestUrl, queryBuilder.getPostBody());
            // True only means the task was started; the city result arrives later through the
            // callback.
            result = true;
        }
        return result;
    }

    public boolean handleCityResponse(String inputJson) {
        boolean result = false;
        LocationInfo location = LocationResponseParser.parse(inputJson);
        if (location != null) {
            String countryCode = location.getCountryCode();
            // A response without a country code, or one the parser rejects, returns false and does
            // not notify the callback.
            if (!TextUtils.isEmpty(countryCode)) {
                WeatherLog.log("KLocationDataRequest",
                        "handleResult : " + countryCode + " : " + location.getShortName());
                if (callback != null) {
                    callback.onLocationResult(
                            true, countryCode, location.getShortName());
                }
                result = true;
            }
        }
        return result;

    }
}// end of class LocationDataRequest
