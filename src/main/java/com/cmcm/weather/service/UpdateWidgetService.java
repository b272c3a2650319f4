/*
 * Background service that keeps the widgets and the weather notification current. onCreate
 * registers time, setting and connectivity receivers, schedules a six-hourly alarm that restarts
 * this service, and shows the notification; onDestroy undoes the receivers and the alarm. Each
 * onStartCommand may send a throttled activity report and reports widget starts. It then refreshes
 * the WidgetStateManager and, when online, records the first-launch time and refreshes remote
 * config.
 */
package com.cmcm.weather.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.SystemClock;

import com.cmcm.weather.config.CloudConfigHelper;
import com.cmcm.weather.dump.DumpLog;
import com.cmcm.weather.notification.AlarmScheduler;
import com.cmcm.weather.notification.NotificationHelper;
import com.cmcm.weather.provider.WidgetStateManager;
import com.cmcm.weather.util.PrefUtils;
import com.cmcm.weather.util.WeatherDataRepository;
import com.cmcm.weather.util.WeatherStatistics;
import com.cmcm.weather.util.WidgetHelper;

public class UpdateWidgetService extends Service {
    static final String tag = UpdateWidgetService.class.getSimpleName();

    private BroadcastReceiver weatherSettingReceiver = new WeatherSettingReceiver(this);
    private BroadcastReceiver timeTickReceiver = new TimeTickReceiver(this);
    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
    private AlarmScheduler notifier;
    WidgetStateManager weatherProvider;
    
    /**
     * Starts the service, passing the given value as the "UPDATE_ACTIVE_SERVICE" extra.
     */
    public static void startUpdate(Context context, String value) {
        Intent serviceIntent = new Intent(context, UpdateWidgetService.class);
        serviceIntent.putExtra("UPDATE_ACTIVE_SERVICE", value);
        context.startService(serviceIntent);
    }

    /**
     * The first-launch time is stored only once ever, guarded by app_has_launch. AdStyleSetting's
     * ad delay therefore counts from the first connected start. Remote config is initialised and
     * refreshed on every call.
     */
    private void initLaunchState() {
        if (!PrefUtils.getBoolean(getApplicationContext(), "app_has_launch", false)) {
            PrefUtils.putBoolean(getApplicationContext(), "app_has_launch", true);
            long currentTime = System.currentTimeMillis();
            PrefUtils.putLong(getApplicationContext(), "app_first_launch_time", currentTime);
        }
        CloudConfigHelper.initConfig(UpdateWidgetService.this);
        CloudConfigHelper.refresh();
    }

    /**
     * Returns without action when there is no network, the network is unavailable, or it is not
     * yet connected.
     */
    final void updateIfConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null || !ni.isAvailable()) {
            return;
        }
        if (!ni.isConnected()) {
            return;
        }
        initLaunchState();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service: returning null means clients cannot bind.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DumpLog.debug(tag, "onCreate");
        // Assigned before the receivers below are registered, because their onReceive reads it.
        weatherProvider = WidgetStateManager.getInstance();

        IntentFilter timeTickIntentFilter = new IntentFilter();
        // ACTION_TIME_TICK is delivered only to receivers registered in code, which is why this
        // filter is built here.
        timeTickIntentFilter.addAction(Intent.ACTION_TIME_TICK);
        timeTickIntentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        timeTickIntentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        timeTickIntentFilter.addAction(Intent.ACTION_DATE_CHANGED);
        registerReceiver(timeTickReceiver, timeTickIntentFilter);

        IntentFilter weatherSettingIntentFilter = new IntentFilter();
        weatherSettingIntentFilter.addAction("action_com_cmcm_cmlocker_weather_7days_weatherdatas_change");
        weatherSettingIntentFilter.addAction("action_com_cmcm_cmlocker_weather_setting_city_change");
        registerReceiver(weatherSettingReceiver, weatherSettingIntentFilter);

        IntentFilter connectionIntentFilter = new IntentFilter();
        connectionIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, connectionIntentFilter);

        // The PendingIntent targets this service, so every alarm produces another onStartCommand.
        // 21600000 ms is 6 hours, the first alarm is due immediately, and ELAPSED_REALTIME does
        // not wake a sleeping device.
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(this, UpdateWidgetService.class);
        PendingIntent pendingIntent = PendingIntent.
                getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime(), 21600000L,
                pendingIntent);

        notifier = new AlarmScheduler(getApplicationContext());
        NotificationHelper.getInstance().showNotificationIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DumpLog.debug(tag, "onDestroy");
        // Each receiver is unregistered once, matching its single registration in onCreate.
        // Unregistering a receiver that is not registered throws.
        unregisterReceiver(timeTickReceiver);
        unregisterReceiver(weatherSettingReceiver);
        unregisterReceiver(connectivityReceiver);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // An equal Intent with request code 0 rebuilds a PendingIntent that matches the alarm's,
        // which is what lets cancel find the alarm.
        Intent intent = new Intent(UpdateWidgetService.this, UpdateWidgetService.class );
        PendingIntent pendingIntent = PendingIntent.
                getService(UpdateWidgetService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        DumpLog.debug(tag, "onStartCommand cityCode: "+weatherProvider.getCityCode());
        // Activity reports are limited to one per 6 hours by a stored timestamp. With no stored
        // value, the default 0 makes the first start report. A start 5 hours after the last report
        // (18,000,000 ms) is skipped.
        long lastActiveReportTime = PrefUtils.getLong(UpdateWidgetService.this, "STATISTIC_SERVER_ACT_ACTIVE_TIME", 0L);
        long currentTime = System.currentTimeMillis();
        long activeReportInterval = 21600000L;
        if( currentTime - lastActiveReportTime >= activeReportInterval){
            String act_cityCount = PrefUtils.getString(UpdateWidgetService.this, "STATISTIC_SERVER_ACT_CITY_COUNT");
            String act_defaultCity = PrefUtils.getString(UpdateWidgetService.this, "STATISTIC_SERVER_ACT_CITY_IS_DEFAULT");

            // The notification counts as enabled ("1") only when the remote ad_display config sets
            // is_notification_enabled to 1 and the user switch (default on) is set. A missing
            // config gives "0".
            int is_notification_enable = CloudConfigHelper.hasConfig("ad_display") ? CloudConfigHelper.getInt("ad_display", "is_notification_enabled", 0) : 0;

            boolean notification_swith_setting = PrefUtils.getBoolean(UpdateWidgetService.this, "NOTIFICAITION_SETTING_SWITH", true);
            String act_notification_enable = (is_notification_enable == 1 && notification_swith_setting) ? "1" : "0";
            WeatherStatistics.reportActive(WeatherDataRepository.getWeatherData(UpdateWidgetService.this, null), act_cityCount, act_defaultCity, act_notification_enable);
            // The timestamp is saved only after reportActive returns, so a report that throws is
            // retried on the next start.
            PrefUtils.putLong(UpdateWidgetService.this, "STATISTIC_SERVER_ACT_ACTIVE_TIME", currentTime);
        }
        // The system restarts this sticky service with a null intent, hence the null checks before
        // reading the widgetType extra.
        if(intent != null && intent.getExtras() != null && intent.getExtras().get("widgetType") != null){
            WidgetHelper.init(UpdateWidgetService.this);
            WeatherStatistics.reportWidget(UpdateWidgetService.this, intent.getStringExtra("widgetType"), "1", false);
        }

        weatherProvider.refresh(1);
        updateIfConnected();
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }
}
