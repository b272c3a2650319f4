/*
 * Gets locations from Google Play services' fused location API as provider type 1. init checks
 * Play services availability. Only on its first call does it build the callbacks object, the
 * GoogleApiClient and a high-accuracy LocationRequest. start stores the callback and either
 * subscribes at once or connects first, leaving the subscription to
 * GoogleLocationCallbacks.onConnected. The client, request, callback, callbacks and handler fields
 * are package-visible because the callback and task classes read them.
 */
package com.cmcm.weather.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import com.cmcm.weather.dump.DumpLog;

/**
 * 采用Google Play服务的定位方式
 */
public class GoogleLocationHelper implements LocationProvider {
    GoogleApiClient client;
    LocationRequest request;
    LocationCallback callback;
    GoogleLocationCallbacks callbacks;
    /**
     * Holds the timeout and repeat tasks posted by GoogleLocationCallbacks; stop removes both.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    private Context context;

    protected GoogleLocationHelper() {
    }

    /**
     * Needs context and callbacks to be set already, which init does just before calling it. The
     * one callbacks object receives both connection and failure events.
     */
    private void buildClient() {
        client = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(callbacks)
                .addOnConnectionFailedListener(callbacks)
                .build();
    }

    private void createRequest() {
        request = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(2000)
                .setFastestInterval(1000);
    }

    /**
     * 结束定位服务
     */
    @Override
    public void stop() {
        handler.removeCallbacksAndMessages(null);
        // Updates are removed only while connected; otherwise stop just clears the pending tasks.
        if(client != null && client.isConnected()){
            DumpLog.debug("CWLocation", "Google Location destroy");
            LocationServices.FusedLocationApi.removeLocationUpdates(client, callbacks);
            client.disconnect();
        } else {
            DumpLog.debug("CWLocation", "Google Location destroy but not connected");
        }
    }

    /**
     * 定位信息提供方回调接口注入
     *
     * @param callback 定位回调
     */
    @Override
    public void start(LocationCallback callback) {

        // A null callback returns before anything is stored, so no connection or subscription
        // starts.
        if (callback == null) {
            DumpLog.error("CWLocation", "callback == null");
            return;
        }

        this.callback = callback;

        // client exists only after init has returned true. The already-connected path subscribes
        // without the last-location report and the timeout and repeat tasks that onConnected adds.
        if (client.isConnected()) {
            LocationServices.FusedLocationApi.requestLocationUpdates(client, request, callbacks);

        } else {
            // 定位之前，需要先链接Google服务
            client.connect();
        }
    }

    /**
     * 初始化定位服务
     *
     * @param context 上下文
     * @return 返回假的话，说明初始化失败，尝试用下一个provider进行初始化
     */
    @Override
    public boolean init(Context context) {
        if (context == null) {
            DumpLog.error("CWLocation", "context == null");
            return false;
        }

        DumpLog.debug("CWLocation", "Google Location init");

        // Keeps the application context rather than the caller's context.
        this.context = context.getApplicationContext();
        // A second init on the same helper skips the availability check and the rebuild. The
        // controller creates a new helper for each attempt, so each request checks again.
        if (client == null) {
            int response = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.context);
            // Any result other than SUCCESS returns false. The controller then calls stop, which
            // only logs because client is null, and tries type 2.
            if (response != ConnectionResult.SUCCESS) {
                DumpLog.error("CWLocation", "CMLocation isGooglePlayServicesAvailable code: " + response);
                return false;
            }
            callbacks = new GoogleLocationCallbacks(this);
            buildClient();
            createRequest();
        }

        return true;
    }
}
