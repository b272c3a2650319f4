/*
 * Reads positions from the Android LocationManager as provider type 3. init succeeds only when the
 * GPS provider is enabled. start picks the best enabled provider for its criteria, reports any
 * last known location and subscribes GpsLocationListener; it always posts a 60000 ms
 * GpsTimeoutTask. stop cancels that timeout and unsubscribes. Each LocationManager call that needs
 * location permission catches SecurityException and only logs it, so a missing permission ends in
 * the timeout instead of a crash.
 */
package com.cmcm.weather.location;

import android.Manifest;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cmcm.weather.dump.DumpLog;

/**
 * GPS定位的方案
 */
public class GpsLocationHelper implements LocationProvider {
    LocationManager locationManager;
    /**
     * Created once with the helper, so requestLocationUpdates and removeUpdates always see the
     * same instance. The listener also removes itself through this field.
     */
    LocationListener listener = new GpsLocationListener(this);
    LocationCallback callback;
    Handler handler = new Handler(Looper.getMainLooper());

    protected GpsLocationHelper() {
    }

    /**
     * 构建gps定位的criteria
     *
     * @return return Criteria
     */
    private Criteria createCriteria() {
        // With enabledOnly true, getBestProvider chooses only among enabled providers that fit
        // this fine-accuracy, speed-required, medium-power profile.
        Criteria newCriteria = new Criteria();
        /**设置定位的精度*/
        newCriteria.setAccuracy(Criteria.ACCURACY_FINE);
        /**是否使用速度*/
        newCriteria.setSpeedRequired(true);
        /**是否产生费用*/
        newCriteria.setCostAllowed(true);
        /**不需要方向*/
        newCriteria.setBearingRequired(false);
        /**是否获取海拔*/
        newCriteria.setAltitudeRequired(false);
        /**设置Gps定位的耗电量*/
        newCriteria.setPowerRequirement(Criteria.POWER_MEDIUM);
        return newCriteria;
    }

    /**
     * 结束定位
     */
    @Override
    public void stop() {
        handler.removeCallbacksAndMessages(null);
        try {
            DumpLog.debug("CWLocation", "GPS Location destroy");
            // locationManager is assigned in init before its enabled check, so stop after a failed
            // init still has a manager to call.
            locationManager.removeUpdates(listener);
        } catch (SecurityException e) {
            DumpLog.warnWithThrowable("CWLocation", String.format("no permission %s or %s", Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), e);
        }
    }

    /**
     * 开始定位
     *
     * @param callback 定位回调
     */
    @Override
    public void start(LocationCallback callback) {
        this.callback = callback;
        // Returns null when no enabled provider matches, which the isEmpty check below handles.
        String provider = locationManager.getBestProvider(createCriteria(), true);
        DumpLog.debug("CWLocation", "GPS best provider: " + provider);
        if (!TextUtils.isEmpty(provider)) {
            Location lastKnow = null;
            try {
                lastKnow = locationManager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                DumpLog.warnWithThrowable("CWLocation", String.format("no permission %s or %s", Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), e);
            }
            if (lastKnow != null) {
                DumpLog.info("CWLocation", "getLastKnownLocation " + lastKnow.getLatitude() + " " + lastKnow.getLongitude());
                // This is reported as fresh, so during this call the forwarder caches it, notifies
                // the listener and stops the controller.
                callback.onUpdate(new LocationPoint(lastKnow.getLatitude(), lastKnow.getLongitude()), false);
            } else {
                DumpLog.info("CWLocation", "getLastKnownLocation null");
            }
            try {
                // A minimum time of 1000 ms and a minimum distance of 0 m deliver every change, at
                // most once per second.
                locationManager.requestLocationUpdates(provider, 1000, 0, listener);
            } catch (SecurityException e) {
                DumpLog.warnWithThrowable("CWLocation", String.format("no permission %s or %s", Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), e);
            }
        } else {
            DumpLog.warn("CWLocation", "can't get location provider");
        }
        // The timeout is posted even when no provider was found. With no provider, the request
        // fails after 60000 ms and the controller moves on to type 4.
        handler.postDelayed(new GpsTimeoutTask(this), 60000);
    }

    /**
     * 初始化定位
     *
     * @param context 上下文
     * @return 是否可用
     */
    @Override
    public boolean init(Context context) {
        // If GPS_PROVIDER is disabled, init returns false. The controller then stops this helper
        // and tries type 4, which has no provider.
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS是否正常启动
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            DumpLog.error("CWLocation", "GPS 无法使用");
            return false;
        }
        DumpLog.debug("CWLocation", "GPS resume");
        return true;
    }
}
