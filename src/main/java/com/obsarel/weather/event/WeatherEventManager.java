/*
 * Process-wide singleton that links weather events to the data source, the views and the ads. An
 * alarm broadcast caught by its registered receiver, or a call to refresh, becomes a weather
 * request to the registered data provider. Update and settings callbacks fan out to views through
 * the listener hub, then post one shared notification-refresh task to the worker thread. Data and
 * city changes go out as broadcasts limited to this app's package, and ad loading is handed to the
 * ad manager. The alarm path only fires between register and unregister.
 */
package com.obsarel.weather.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.obsarel.weather.bussiness.AdData;
import com.obsarel.weather.bussiness.AdManager;
import com.obsarel.weather.bussiness.AdStyle;
import com.obsarel.weather.internal.api.WeatherDataSource;
import com.obsarel.weather.internal.logic.WeatherLog;
import com.obsarel.weather.runtime.AppContext;
import com.obsarel.weather.runtime.BackgroundHandler;
import com.obsarel.weather.runtime.ListenerHub;
import com.obsarel.weather.runtime.ServiceRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件响应 : 天气更新等事件
 */
public final class WeatherEventManager implements WeatherCallback {

    public static final String TAG = WeatherEventManager.class.getSimpleName();
    private static WeatherEventManager instance = null;
    /**
     * One receiver object is used for both register and unregister, so unregistering removes
     * exactly the earlier registration.
     */
    private final BroadcastReceiver receiver = new AlarmReceiver(this);

    /**
     * One task object is shared by onUpdate and onSettingsChanged; each callback posts this same
     * instance again.
     */
    private final Runnable refreshTask = new RefreshRunnable(this);


    private WeatherEventManager() {

    }

    /**
     * Creates the instance lazily; synchronized so concurrent first calls cannot build two
     * managers.
     */
    public static synchronized WeatherEventManager getInstance() {
        if (instance == null) {
            instance = new WeatherEventManager();
        }
        return instance;
    }

    /**
     * Forwards the request to the data provider from the service registry; if none is registered,
     * the request is dropped without notice. The alarm calls this with false and refresh with
     * true, both with an empty city code.
     */
    void dispatchUpdate(String cityCode, boolean forceUpdate) {
        WeatherDataSource dataProvider = ServiceRegistry.getInstance().getDataProvider();
        if (dataProvider != null) {
            dataProvider.requestWeather(cityCode, forceUpdate);
        }
    }

    /**
     * A null action or a missing application context means nothing is sent.
     */
    private void sendAction(String action) {
        if (action != null) {
            Context context = AppContext.getInstance().getContext();
            if (context != null) {
                Intent i = new Intent();
                // Limiting the broadcast to this app's own package keeps other apps from receiving
                // it.
                i.setPackage(context.getPackageName());
                i.setAction(action);
                context.sendBroadcast(i);
            }
        }
    }

    /**
     * Listens only for the alarm update action; a registration error is logged as a warning
     * instead of thrown, so the caller cannot tell from this method whether it worked.
     */
    public void register(Context context) {
        if (context != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.obsarel.weather.receiver.AlarmWeatherUpdate");
            try {
                context.registerReceiver(receiver, filter);
            } catch (Exception e) {
                WeatherLog.warn(TAG, "registerReceiver failed: " + e.getClass().getSimpleName() + " " + e.getMessage());
            }
        }
    }

    /**
     * Wraps a single ad in a one-element list so the batch path handles it; a null ad loads
     * nothing.
     */
    public void loadAd(AdStyle adStyle, AdData adData) {
        if (adData != null) {
            List<AdData> list = new ArrayList<AdData>();
            list.add(adData);
            loadAds(adStyle, list);
        }
    }

    /**
     * Passes the list unchanged to the ad manager singleton.
     */
    public void loadAds(AdStyle adStyle, List<AdData> adDataList) {
        AdManager.getInstance().loadAds(adStyle, adDataList);
    }

    @Override
    public void onUpdate(String cityCode) {
        // The hub gets a CityUpdateListener for this city, then the notification refresh is queued
        // on the worker thread.
        ListenerHub.getInstance().dispatchToListeners(new CityUpdateListener(this, cityCode));
        BackgroundHandler.getInstance().postToWorker(refreshTask);
    }

    public void notifyWeatherDataChanged() {
        sendAction("action_com_cmcm_cmlocker_weather_7days_weatherdatas_change");
    }

    public void unregister(Context context) {
        if (context != null) {
            try {
                // Any exception, such as the one Android throws for a receiver that was never
                // registered, is swallowed, so a second call does no harm.
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
                // do nothing
            }
        }
    }

    public void notifyCityChanged() {
        sendAction("action_com_cmcm_cmlocker_weather_setting_city_change");
    }

    public void refresh() {
        // Forces a fetch with an empty city code, where the alarm path does not force.
        dispatchUpdate("", true);
    }

    @Override
    public void onSettingsChanged() {
        // Same order as onUpdate, but every view in each holder is told that settings changed.
        ListenerHub.getInstance().dispatchToListeners(new SettingsRefreshListener(this));
        BackgroundHandler.getInstance().postToWorker(refreshTask);
    }
}
