/*
 * Wraps the Baidu LocationClient as one provider in the controller's fallback chain. init
 * configures a high-accuracy gcj02 client with a 1000 ms scan span and registers a
 * BaiduLocationListener. start launches the client and posts a BaiduTimeoutTask on the main-thread
 * handler, and stop clears that handler and shuts the client down. The listener and the timeout
 * task read the package-visible callback and handler fields, so start must run before either of
 * them can fire.
 */
package com.cmcm.weather.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import com.cmcm.weather.dump.DumpLog;

/**
 * 百度定位服务的Helper
 */
public class BaiduLocationHelper implements LocationProvider {
    private LocationClient locationClient;
    private Context context;
    private BaiduLocationListener listener;
    /**
     * Set by start and read by BaiduLocationListener and BaiduTimeoutTask; it stays null until
     * start runs.
     */
    LocationCallback callback;
    /**
     * Holds only the timeout task, so removing all of its callbacks cancels the timeout.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    protected BaiduLocationHelper() {

    }

    @Override
    public boolean init(Context context) {
        DumpLog.debug("CWLocation", "Baidu Location init");
        this.context = context;
        locationClient = new LocationClient(context);
        listener = new BaiduLocationListener(this);
        locationClient.registerLocationListener(listener);

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("gcj02");
        option.setScanSpan(1000);
        option.setOpenGps(true);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
        return true;
    }

    @Override
    public void start(LocationCallback callback) {
        this.callback = callback;

        // If the client is already running, start only replaces the callback and posts no second
        // timeout.
        if (!locationClient.isStarted()) {
            locationClient.start();
            // If no Baidu result cancels this task within 8000 ms, it reports failure code -1 and
            // stops the client.
            handler.postDelayed(new BaiduTimeoutTask(this), 8000);
        }
    }

    /**
     * 关闭定位服务
     */
    @Override
    public void stop() {
        // Cancels the 8000 ms timeout, so a stopped request reports no late failure.
        handler.removeCallbacksAndMessages(null);
        if (locationClient.isStarted()) {
            DumpLog.debug("CWLocation", "Baidu Location stop");
            locationClient.unRegisterLocationListener(listener);
            locationClient.stop();
        } else {
            DumpLog.warn("CWLocation", "Baidu Location stop but not start");
        }
    }
}
