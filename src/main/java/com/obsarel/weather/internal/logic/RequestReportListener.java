/*
 * Listens for the outcome of one weather HTTP request, retrying it when the result code is 2, then
 * reporting the attempt. It reads and changes state on the WeatherDataRequest that owns the task:
 * a shared retry counter and the set of pending city codes. Every result, retried or not, ends in
 * one UpdateReport entry.
 */
package com.obsarel.weather.internal.logic;

import com.obsarel.weather.infoc.UpdateReport;
import com.obsarel.weather.net.http.RequestListener;
import com.obsarel.weather.runtime.AppContext;
import com.obsarel.weather.storage.WeatherPrefs;
import com.obsarel.weather.util.NetworkUtils;

class RequestReportListener implements RequestListener {
    final WeatherRequestTask owner;

    RequestReportListener(WeatherRequestTask task) {
        owner = task;
    }

    @Override
    public void onResult(int code, int httpCode) {
        // The counter is shared by all cities and is not reset in this class. So once it passes 3,
        // no city gets another forced retry.
        if (code == 2 && owner.owner.requestCount <= 3) {
            owner.owner.requestCount++;
            // This runs before the failed request leaves pendingRequests, so it is released here.
            owner.owner.pendingRequests.remove(owner.cityCode);
            owner.owner.startRequest(owner.cityCode, owner.isDefaultCity, true);
        }
        // The report's time is in whole seconds since the epoch.
        int upTime = (int) (System.currentTimeMillis() / 1000);
        // The value is 1 while the prefs still flag the first weather update, and 2 afterwards.
        int isFirst = 1;
        if (!WeatherPrefs.getInstance().isWeatherUpdateFirst()) {
            isFirst = 2;
        }
        // NetworkUtils type 2 is reported as 2, type 3 as 1, and any other type as 3.
        int netWorkType = 3;
        int netType = NetworkUtils.getNetworkType(AppContext.getInstance().getContext());
        switch (netType){
            case 2:
                netWorkType = 2;
                break;
            case 3:
                netWorkType = 1;
                break;
        }
        UpdateReport.report(upTime, isFirst, code, netWorkType, httpCode + "");
        // The first-update flag is marked only after the report has read it.
        WeatherPrefs.getInstance().markWeatherUpdated();
    }
}
