/*
 * Singleton that requests ads per style, keeps per-style listeners and hands responses to its
 * AdResponseHandler, which turns them into records. requestAd checks the visibility setting, then
 * passes the handler to the registered AdRequester. loadAds feeds a list straight into the same
 * handler. cacheLock guards the listener map here and is also held by the handler while it
 * processes a response. preloadAds requests each style that has a layout, and getBitmapConfig
 * picks a bitmap format from the device's memory class.
 */
package com.obsarel.weather.bussiness;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.obsarel.weather.infoc.AdGetResultReport;
import com.obsarel.weather.internal.logic.WeatherLog;
import com.obsarel.weather.runtime.AppContext;
import com.obsarel.weather.runtime.ServiceRegistry;
import com.obsarel.weather.settings.AdSettings;
import com.obsarel.weather.settings.WeatherSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 广告数据管理
 *
 */
public final class AdManager {
    public static final String logTag = AdManager.class.getSimpleName();
    /**
     * Static and shared with AdResponseHandler, which holds it while notifying listeners. Adding
     * or removing listeners therefore waits until a response has been processed.
     */
    static final Lock cacheLock = new ReentrantLock();
    private final Context context;
    private final AdLoadCallback dataCallback;
    private boolean hasRequested = false;
    /**
     * Keyed by AdStyle.getValue(). A list is created on the first addListener for a style and is
     * kept, possibly empty, after removals.
     */
    final SparseArray<List<AdStyleListener>> listenersByStyle;
    /**
     * True only while loadAds runs the handler. The handler passes it to each image downloader as
     * its wifiOnly flag.
     */
    boolean loadingInProgress;

    private Bitmap.Config bitmapConfig = null;

    /**
     * Package-private; the single instance comes from AdManagerHolder.
     */
    AdManager() {
        this.context = AppContext.getInstance().getContext();
        this.dataCallback = new AdResponseHandler(this);
        this.loadingInProgress = false;
        listenersByStyle = new SparseArray<>();
    }

    public static AdManager getInstance() {
        return AdManagerHolder.instance;
    }

    /**
     * Returns false only when the settings are AdSettings and hide the style. Any other settings
     * object, or none, leaves ads enabled.
     */
    public static boolean isAdEnabled(AdStyle style) {
        WeatherSettings settingsProxy = ServiceRegistry.getInstance().getWeatherSettings();
        if (settingsProxy instanceof AdSettings) {
            if (!((AdSettings) settingsProxy).isAdVisible(style)) {
                WeatherLog.info(logTag, "[2]. " + style + " 外部关闭了广告");
                return false;
            }
            WeatherLog.info(logTag, "[2]. " + style + " 外部打开了广告");
        } else {
            WeatherLog.info(logTag, "[2]. " + style + " 外部状态未知，默认打开了广告");
        }

        return true;
    }

    /**
     * 添加广告匹配的观察者，当广告数据准备好后观察者可以自行刷新列表
     */
    public void addListener(AdStyle style, AdStyleListener listener) {
        List<AdStyleListener> listeners;
        cacheLock.lock();
        try {
            listeners = listenersByStyle.get(style.getValue());
            if (listeners == null) {
                listeners = new ArrayList<>();
                listeners.add(listener);
                listenersByStyle.put(style.getValue(), listeners);
            } else {
                listeners.add(listener);
            }
        } finally {
            cacheLock.unlock();
        }

    }

    /**
     * Runs the handler synchronously, so downloaders it creates during this call get wifiOnly
     * true.
     */
    public void loadAds(AdStyle style, List<AdData> data) {
        loadingInProgress = true;
        dataCallback.onAdsLoaded(style, data);
        loadingInProgress = false;
    }

    /**
     * 获取 Bitmap Config
     *
     * @return the prepared bitmap config
     */
    public Bitmap.Config getBitmapConfig() {
        // Computed once and then reused. A memory class under 128 MB (for example 96) gives
        // RGB_565. A larger class such as 256, a failed lookup or a null context gives ARGB_8888.
        if (bitmapConfig == null) {
            if (context != null) {
                try {
                    ActivityManager aManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    int memClass = aManager.getMemoryClass();
                    if (memClass < 128) {
                        // 当堆内存小于128M
                        bitmapConfig = Bitmap.Config.RGB_565;
                    }
                } catch (Exception e) {
                    // do nothing
                }
            }
            if (bitmapConfig == null) {
                bitmapConfig = Bitmap.Config.ARGB_8888;
            }
        }
        return bitmapConfig;
    }

    /**
     * 请求广告
     */
    public void requestAd(AdStyle style) {
        WeatherLog.info("AdManager", "lgy_ad requestAd");
        // A disabled style requests nothing. Otherwise the requester is given dataCallback to
        // report its results to.
        if (isAdEnabled(style)) {
            AdRequester requester = ServiceRegistry.getInstance().getAdRequester();
            if (requester == null) {
                // With no requester a failed result is reported and nothing is requested.
                AdGetResultReport.reportResult(3, 0);
                return;
            }
            requester.requestAds(style, dataCallback);
        }
    }

    public void removeListener(AdStyle style, AdStyleListener listener) {
        cacheLock.lock();
        try {
            // Removing a listener that was never added has no effect.
            List<AdStyleListener> listeners = listenersByStyle.get(style.getValue());
            if (listeners != null) {
                listeners.remove(listener);
            }
        } finally {
            cacheLock.unlock();
        }
    }

    /**
     * 预加载广告
     */
    public void preloadAds() {
        // hasRequested is set only once the settings are AdSettings, so an earlier call can be
        // repeated later. After a successful run, further calls do nothing.
        if (!hasRequested) {
            WeatherSettings settingsProxy = ServiceRegistry.getInstance().getWeatherSettings();
            if (settingsProxy instanceof AdSettings) {
                hasRequested = true;
                for (AdStyle style : AdStyle.values()) {
                    // Styles whose layout is -1 are skipped.
                    if (((AdSettings) settingsProxy).getAdLayout(style) != -1) {
                        requestAd(style);
                    }
                }
            }
        }
    }
}
