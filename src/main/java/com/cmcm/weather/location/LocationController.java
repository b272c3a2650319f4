/*
 * A singleton that runs one location request by walking provider types in order: 1 Google, 2
 * Baidu, 3 GPS, and 4 for none. requestLocation() marks the request active and starts at type 1,
 * or at type 4 when both location permissions are denied. requestLocation(int) initialises and
 * starts that type's provider with a ProviderCallbackForwarder, moving to the next type when init
 * fails; the forwarder moves on again on each onFail. A fresh fix is stored in lastLocation and
 * ends the request through stop, which sets idle and clears requesting.
 */
package com.cmcm.weather.location;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import com.cmcm.weather.util.LocationCache;
import com.cmcm.weather.dump.DumpLog;

/**
 * 用于进行定位的controller类
 */
public class LocationController {
    static final String TAG = LocationController.class.getSimpleName();
    private static LocationController instance;
    private LocationProvider provider;
    private Context context;
    /**
     * Registered in the constructor for PROVIDERS_CHANGED_ACTION, so GPS changes can restart an
     * unfinished request.
     */
    private BroadcastReceiver receiver = new GpsStateReceiver(this);
    LocationUpdateListener listener;
    /**
     * True from requestLocation() until stop or until the chain runs out at type 4; it blocks
     * overlapping requests.
     */
    private boolean requesting;

    /**
     * 上次定位到的位置信息
     */
    LocationPoint lastLocation;
    LocationManager locationManager;
    /**
     * True at construction and after stop. requestLocation(int) returns at once while it is set,
     * so a late onFail from a stopped provider cannot start the next type.
     */
    boolean idle;



    private LocationController(Context context) {
        this.context = context;
        String cachedLocation = LocationCache.getInstance().getLocation();
        DumpLog.debugFormat(TAG, "cachedLocation: %s", cachedLocation);
        // The cache holds the LocationPoint.toString form saved by the forwarder. The result is
        // null when the cache is empty, expired or unreadable.
        lastLocation = LocationPoint.parse(cachedLocation);


        // GPS Receiver
        IntentFilter filter = new IntentFilter();
        // 注册广播到意图
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        // 注册gps广播器
        context.registerReceiver(receiver, filter);
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        idle = true;
    }

    /**
     * getInstance出来的CMLocation可能需要先create才能使用
     */
    public static LocationController getInstance() {
        // Returns null until create has been called.
        return instance;
    }

    public static LocationController create(Context context) {
        // The first context wins; later calls ignore their argument and return the existing
        // instance.
        if (instance == null) {
            instance = new LocationController(context);
        }
        return instance;
    }

    /**
     * 创建定位服务的入口
     *
     * @param type 根据type类型创建不同的定位服务
     */
    void requestLocation(int type) {
        DumpLog.debug(TAG, "CMLocation requestLocation type " + type);

        // Keeps failures that arrive after stop from reviving the chain.
        if(idle){
            return;
        }

        LocationProvider provider = createProvider(type);
        // Type 4 and any higher type give null. Example: Google init fails at 1, Baidu reports
        // onFail at 2, the GPS timeout fires at 3, and the chain ends here with requesting cleared
        // but idle left false.
        if (provider == null) {
            DumpLog.error(TAG, "CMLocation 定位失败：无法获取到相关定位方式 type： " + type);
            requesting = false;
            return;
        }
        if (provider.init(context)) {
            // provider is stored before start because start can report synchronously, as GPS does
            // with a last known fix, and the forwarder's stop acts on this field.
            this.provider = provider;
            provider.start(new ProviderCallbackForwarder(this, type));
        } else {
            DumpLog.debug(TAG, "CMLocation type " + type + " init failed");
            // The failed provider is stopped before the next type is tried. The recursion ends
            // because the type rises until createProvider returns null at 4.
            provider.stop();
            //try to use next provider
            requestLocation(type + 1);
        }
    }

    /**
     * 创建定位Helper的工厂方法，根据定位类型进行选择
     *
     * @param type 定位类型
     * @return LocationProvider
     */
    private LocationProvider createProvider(int type) {
        DumpLog.debug(TAG, "CMLocation getLocationHelper type " + type);
        LocationProvider provider = null;
        switch (type) {
            case 1:// 选择 Google 定位
                provider = new GoogleLocationHelper();
                break;
            case 2: // 百度定位
                provider = new BaiduLocationHelper();
                break;
            case 3: // GPS
                provider = new GpsLocationHelper();
                break;
            case 4:// 没有可用的定位方式
                break;
        }
        return provider;
    }

    /**
     * 设置当前位置定位后的监听
     */
    public void setListener(LocationUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * 判断是否被禁用某个权限
     */
    public boolean isPermissionDenied(String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // checkSelfPermission exists only from API 23. Below that level, permissions are
            // granted at install, so the method reports them as not denied.
            return context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED;
        }

        return false;
    }


    /**
     * 请求位置
     */
    public void requestLocation() {
        if (requesting)
        {
            DumpLog.debug(TAG, "CMLocation requestLocation 正在定位中……");
            return;
        }
        requesting = true;
        idle = false;
        int firstType;
        // Only when both permissions are denied does the chain skip straight to type 4; holding
        // either permission starts at Google.
        if (isPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION) &&
                isPermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // 没有定位权限，无法使用
            firstType = 4;
        } else {
            firstType = 1;
        }
        requestLocation(firstType);
    }

    public LocationPoint getLastLocation() {
        return lastLocation;
    }

    /**
     * 关闭定位服务
     */
    public void stop() {
        idle = true;
        if (provider != null) {
            provider.stop();
        }
        // Cleared so that the next requestLocation() can begin a new chain.
        requesting = false;
    }

}
