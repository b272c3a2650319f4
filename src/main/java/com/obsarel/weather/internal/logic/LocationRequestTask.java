/*
 * Runs the city lookup POST off the main thread and hands the response body back to its
 * LocationDataRequest. doInBackground receives the URL and post body from requestCityByLocation.
 * onPostExecute runs on the main thread: it reports an empty result to the callback as a failure
 * and passes anything else to handleCityResponse.
 */
package com.obsarel.weather.internal.logic;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.obsarel.weather.net.http.HttpHelper;

class LocationRequestTask extends AsyncTask<String, Integer, String> {


    final LocationDataRequest requester;

    LocationRequestTask(LocationDataRequest requester) {
        this.requester = requester;
    }

    @Override
    protected String doInBackground(String... params) {
        return fetchLocation(params);
    }

    protected String fetchLocation(String... params) {
        String response = "";
        // up to 3 attempts
        for (int i = 0; i < 3; i++) {
            //params[0]=query url ;params[1]=post body;
            response = HttpHelper.post(params[0], 60 * 1000, params[1].getBytes(), null);
            // An empty response counts as a failed attempt; after three empty responses the empty
            // string is returned.
            if (!TextUtils.isEmpty(response)) {
                break;
            }
        }
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        Log.i("Weather",
                "KLocationDataRequest -> onPostExecute -> response:" + result);

        if (TextUtils.isEmpty(result)) {
            WeatherLog.log("KLocationDataRequest", result);
            if (requester.callback != null) {
                requester.callback.onLocationResult(
                        false, "", "");
            }
        } else {
            requester.handleCityResponse(result);
        }
    }
}// end of class LocationRequestTask
