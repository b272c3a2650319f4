/*
 * Runs one weather HTTP request in the background and handles the body on the main thread. An
 * empty body reports progress 2 and an unparseable body reports 3. A parsed body is saved to disk,
 * stored in WeatherManager's cache, timestamped in prefs and announced through
 * WeatherEventManager, and then progress 1 is reported.
 */
package com.obsarel.weather.internal.logic;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.obsarel.weather.event.WeatherEventManager;
import com.obsarel.weather.net.http.HttpHelper;
import com.obsarel.weather.storage.WeatherPrefs;

class WeatherRequestTask extends AsyncTask<String, Void, String> {
    /**
     * This code is the key in the owner's pending set and is passed to the parser.
     */
    String cityCode;

    boolean isDefaultCity;
    final WeatherDataRequest owner;

    public WeatherRequestTask(WeatherDataRequest request, String cityCode, boolean isDefaultCity) {
        this.owner = request;
        this.cityCode = cityCode;
        this.isDefaultCity = isDefaultCity;
    }

    /**
     * A default-city result is stored under "-" whatever code was actually requested, so
     * getEntry("-") finds it.
     */
    private String getCacheKey() {
        return isDefaultCity ? "-" : cityCode;
    }

    @Override
    protected String doInBackground(String... params) {
        // params[0] is the request target. The listener sees each result code, so it can retry and
        // report.
        return HttpHelper.get(params[0], 60000, null, new RequestReportListener(this));
    }

    @Override
    protected void onPostExecute(String result) {
        // Removing the code first lets a later request for the same city start, even if this one
        // fails.
        owner.pendingRequests.remove(cityCode);
        if (TextUtils.isEmpty(result)) {
            owner.notifyProgress(2);
            WeatherLog.log("KWeatherDataRequest", result);
            return;
        }

        WeatherLog.log("KWeatherDataRequest", "KWeatherDataRequest onResponse " + cityCode);
        WeatherDataParser parser = new WeatherDataParser();
        if (!parser.parse(result, cityCode)) {
            owner.notifyProgress(3);
            WeatherLog.log("KWeatherDataRequest", "KWeatherDataRequest: parse failed!");
        } else {
            String cacheKey = getCacheKey();
            // The disk copy is written before the cache is updated, so a reload after restart sees
            // the same data.
            WeatherFileStore.saveJson(result, cacheKey);
            WeatherManager.getInstance().storeParsed(parser, cacheKey);
            WeatherPrefs.getInstance().setWeatherUpdateTime(cacheKey, System.currentTimeMillis());
            WeatherEventManager.getInstance().onUpdate(cacheKey);
            WeatherEventManager.getInstance().notifyWeatherDataChanged();
            owner.notifyProgress(1);
            WeatherLog.log("KWeatherDataRequest", "KWeatherDataRequest: success isForce: " + owner.backupEnabled);
        }

    }
}
