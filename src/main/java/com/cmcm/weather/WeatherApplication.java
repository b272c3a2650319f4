/*
 * Sets the app up when a process starts. onCreate initialises AppGlobals in every process, but
 * only in the main process (process name equal to the package name) does it resolve the
 * distribution channels, launch AppInitRunnable on a background thread and initialise location,
 * ads, weather, widget and notification modules on the main thread. It also keeps two flags that
 * Splash reads.
 */
package com.cmcm.weather;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.cmcm.adsdk.CMAdManager;
import com.cmcm.common.statistics.a;
import com.cmcm.weather.location.LocationController;
import com.cmcm.weather.util.LocationCache;
import com.cmcm.weather.util.PrefUtils;
import com.cmcm.weather.util.WeatherDataRepository;
import com.cmcm.weather.util.AppUtils;
import com.cmcm.weather.dump.AnrState;
import com.cmcm.weather.dump.AppInfo;
import com.cmcm.weather.dump.DumpLog;
import com.cmcm.weather.dump.AnrHandler;
import com.cmcm.weather.notification.NotificationHelper;
import com.cmcm.weather.provider.WidgetStateManager;
import com.cmcm.weather.service.WeatherManager;

public class WeatherApplication extends Application {
    private static final String TAG = WeatherApplication.class.getSimpleName();
    /**
     * Starts as "0"; initChannels replaces it from preferences, the repository's cn value, or a
     * fixed value for certain device brands.
     */
    private String appChannel ="0";
    private String appChannel2 ="0";
    private boolean initialized = false;
    /**
     * Read by Splash to choose the delayed path; Splash sets it back to false after each onCreate.
     */
    private boolean mainActivityDestroyed = false;
    private void initAdSdk(Context context) {
        CMAdManager.applicationInit(context, PrefUtils.getString(WeatherApplication.this, "mid", "1124"), appChannel);
        CMAdManager.setDebug();
    }

    private void startBackgroundInit() {
        startBackgroundTask();
    }

    private void initModules() {
        LocationCache.init(getApplicationContext());
        initAdSdk(getApplicationContext());
        initWeatherCore();
        WeatherManager.create(getApplicationContext()).start();
        WidgetStateManager.init(getApplicationContext());
        NotificationHelper.init(getApplicationContext());
    }

    private void startBackgroundTask() {
        // This thread may run concurrently with initModules on the main thread, as nothing orders
        // the two.
        new Thread(new AppInitRunnable(this)).start();
    }

    private void initChannels() {
        a.a(new AppStatisticsConfig(this));
        if (PrefUtils.getBoolean(WeatherApplication.this, "is_first", true)){
            PrefUtils.putLong(WeatherApplication.this,"first_time",System.currentTimeMillis());
            DumpLog.debug("dev_user", "first in app");
        }
        //设定app_channel
        if (!PrefUtils.contains(WeatherApplication.this, "app_channel")) {
            //判断输出设备是不是innjoo
            if (isInnjooDevice()){
                appChannel = "2000";
                PrefUtils.putString(WeatherApplication.this, "app_channel", appChannel);
            }else {
                // The repository's cn value is used, with "0" when it is absent; the result is
                // saved so later launches take the else branch.
                appChannel = WeatherDataRepository.getValue(WeatherApplication.this, "cn");
                if (appChannel == null) {
                    appChannel = "0";
                }
                PrefUtils.putString(WeatherApplication.this, "app_channel", appChannel);
            }
        } else {
            appChannel = PrefUtils.getString(WeatherApplication.this, "app_channel", "");
        }
        if (!PrefUtils.contains(WeatherApplication.this, "app_channel2")) {
            // No "0" fallback here, so a missing cn2 value is passed to putString unchanged.
            appChannel2 = WeatherDataRepository.getValue(WeatherApplication.this, "cn2");
            PrefUtils.putString(WeatherApplication.this, "app_channel2", appChannel2);
        } else {
            appChannel2 = PrefUtils.getString(WeatherApplication.this, "app_channel2", "");
        }
        AppUtils.setChannel(WeatherApplication.this,appChannel);
    }

    private boolean isInnjooDevice() {
        if (Build.BRAND.equalsIgnoreCase("innjoo")
                ||(Build.BRAND.equalsIgnoreCase("xtouch"))){
            DumpLog.debug(TAG,"innjoo");
            return true;
        }

        return false;
    }

    /**
     * Called from AppInitRunnable on its background thread; it configures DumpLog and registers an
     * AnrHandler bound to this application with the AnrState instance.
     */
    final void initDump() {
        AppInfo.setContext(this);
        DumpLog.setReleaseEnabled(false);
        DumpLog.initDefault(WeatherApplication.this, false);
        DumpLog.error(TAG,"init dump");
        AnrState.getInstance()
                .setHandler(new AnrHandler(this));
    }

    private void initWeatherCore() {
        LocationController.create(this);
    }

    public boolean isMainActivityDestroyed() {
        return mainActivityDestroyed;
    }

    /**
     * Stores the new value and returns the old one, so the caller learns in one call whether
     * initialisation had already been marked.
     */
    public boolean markInitialized(boolean value) {
        boolean oldValue = initialized;
        initialized = value;
        return oldValue;
    }

    public void setMainActivityDestroyed(boolean mainActivityDestroyed) {
        this.mainActivityDestroyed = mainActivityDestroyed;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        com.cmcm.weather.util.AppGlobals.init(this);
        //only init weather related module in main process
        if (getPackageName().equals(DumpLog.getProcessName(getApplicationContext()))) {
            // Must come first: initModules passes appChannel to the ad SDK, which would otherwise
            // receive "0".
            initChannels();
            startBackgroundInit();
            initModules();
        }
    }
}
