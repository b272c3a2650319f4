/*
 * Starts background weather downloads for city codes and skips any code already present in
 * pendingRequests. requestWeather resets the retry counter, records whether backup servers may be
 * used and captures the application context, then calls startRequest with the primary URL.
 * buildWeatherUrl needs that context, so startRequest relies on requestWeather having set it
 * first. The download itself runs in a WeatherRequestTask on the shared thread pool.
 */
package com.obsarel.weather.internal.logic;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.obsarel.weather.runtime.AppContext;
import com.obsarel.weather.runtime.ServiceRegistry;
import com.obsarel.weather.internal.api.RefreshListener;
import com.obsarel.weather.util.AppUtils;
import com.obsarel.weather.util.WeatherUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WeatherDataRequest {
    private static final Object lock = new Object();
    private static WeatherDataRequest instance;
    int requestCount = 0;
    /**
     * Keys are city codes whose requests have been started; the value is always the shared lock
     * object, used only as a marker.
     */
    Map pendingRequests = new ConcurrentHashMap();
    boolean backupEnabled;
    private Context context;

    private WeatherDataRequest() {

    }

    public static synchronized WeatherDataRequest getInstance() {
        if (instance == null) {
            instance = new WeatherDataRequest();
        }
        return instance;
    }

    public static File getCacheFile(String cityCode) {
        return WeatherFileStore.fileFor(cityCode);
    }

    private String buildWeatherUrl(String cityCode, boolean reuseServerUrl) {
        String version = AppUtils.getVersionCode(context);
        // Dots and underscores are removed from the app id before it is URL-encoded, e.g.
        // "com.example_app" becomes "comexampleapp".
        String appId = AppUtils.getAppId(context).replace(".", "").replace("_", "");
        String url;
        if (reuseServerUrl) {
            /**
             * 多备份一些服务器地址,访问时随机选择一个
             */
            int index = (int) (Math.random() * 4.0);
            // Math.random() stays below 1.0, so the index runs from 0 to 3, and serverUrls must
            // hold at least four entries.
            url = WeatherUtils.serverUrls[index];
        } else {
            url = "https://forecast-service.example/api/forecasts";
        }

        url += "?f=" + WeatherUtils.encodeUrlParam(appId);
        // The city code goes in as given, without encoding, unlike the app id.
        url += "&cc=" + cityCode;

        String tzString = WeatherUtils.getTimeZoneId();

        url += "&tz=" + tzString;
        url += "&lang=" + WeatherUtils.getLocaleString();
        url += "&v=" + version;
        return WeatherUtils.serverUrl(url);
    }

    void notifyProgress(int progress) {
        RefreshListener baseListener = ServiceRegistry.getInstance().getRefreshListener();
        if (baseListener != null) {
            baseListener.onRefreshProgress(progress);
        }
    }

    final boolean startRequest(String cityCode, boolean isDefaultCity, boolean reuseServerUrl) {
        boolean isRequest = false;
        // A code that is already pending is not requested again, and the call returns false.
        if (!pendingRequests.containsKey(cityCode)) {
            pendingRequests.put(cityCode, lock);
            String url = buildWeatherUrl(cityCode, reuseServerUrl);
            WeatherLog.log("KWeatherDataRequest",
                    "requestWeatherByCity: " + cityCode + " with url: " + url);
            new WeatherRequestTask(this, cityCode, isDefaultCity).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, url);
            isRequest = true;
        }
        return isRequest;
    }


    public boolean requestWeather(String cityCode, boolean isDefaultCity, boolean openBackUp) {
        boolean isRequest = false;
        requestCount = 0;//每次重新请求的时候都至为0
        backupEnabled = openBackUp;
        context = AppContext.getInstance().getContext();
        if (TextUtils.isEmpty(cityCode)) {
            WeatherLog.log("KWeatherDataRequest", "requestWeather cityCode null ");
        } else {
            //在第一次请求中不是用备份的url
            isRequest = startRequest(cityCode, isDefaultCity, false);
        }
        return isRequest;
    }

}
