/*
 * Turns notification broadcasts into show, refresh and disable calls on
 * WeatherNotificationManager, and keeps a repeating wake-up alive. handleIntent picks the
 * operation from an integer extra. Each show path calls scheduleAlarm, which registers a receiver
 * for weather data changes once and sets a one-shot RTC alarm that broadcasts the same action with
 * the value 3. When WeatherNotificationReceiver gets that broadcast, showDefault runs and arms the
 * next alarm. The registered flag and the cached AlarmManager are shared by scheduleAlarm and
 * cancelAlarm, and disable undoes both.
 */
package com.obsarel.weather.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.obsarel.weather.runtime.AppContext;

import java.util.Calendar;

public class NotificationScheduler {

    /**
     * One static receiver is shared, so cancelAlarm unregisters the same object that scheduleAlarm
     * registered.
     */
    private final static BroadcastReceiver weatherChangeReceiver = new WeatherDataChangeReceiver();
    private boolean registered = false;
    private AlarmManager alarmManager;
    /**
     * Built once when the class loads, which needs AppContext to hold a context by then.
     * scheduleAlarm and cancelAlarm pass this same PendingIntent, so the cancel matches the alarm
     * that was set.
     */
    private static final PendingIntent pendingIntent;

    static {
        Intent intent = new Intent();
        intent.setAction("com.cmcm.weather.sdk.notification");
        intent.putExtra("com.cmcm.weather.sdk.notification.on", 3);
        pendingIntent = PendingIntent.getBroadcast(AppContext.getInstance().getContext(), 0, intent, 0);
    }

     NotificationScheduler() {

     }

    /**
     * The instance is created when NotificationSchedulerHolder is first loaded; the lock only
     * wraps reading it.
     */
    public static NotificationScheduler getInstance() {
        synchronized (NotificationScheduler.class){
            return NotificationSchedulerHolder.instance;
        }

    }


    public void handleIntent(Intent intent) {
        // Any non-empty action is accepted here. A missing extra gives -1, which matches no case
        // and does nothing. For example, extra 2 with style extra 1 shows the hourly layout, while
        // a missing style extra gives style -1.
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            int onOff = intent.getIntExtra("com.cmcm.weather.sdk.notification.on", -1);
            switch (onOff) {
                case 2:
                    int style = intent.getIntExtra("com.cmcm.weather.sdk.notification.style", -1);
                    NotificationRequest request = new NotificationRequest();
                    request.style = style;
                    showNotification(request);
                    break;
                case 4:
                    showCurrentStyle();
                    break;
                case 1:
                    disable();
                    break;
                case 3:
                    showDefault();
                    break;
                default:
                    break;
            }


        }
    }
    public void showNotification(NotificationRequest request) {
        scheduleAlarm();
        // Tips are reloaded before showing, so the posted texts reflect current data.
        WeatherTipsProvider.getInstance().load();
        WeatherNotificationManager.getInstance().show(request);
    }
    public void disable() {
        WeatherNotificationManager.getInstance().cancel(true);
        cancelAlarm();
    }
    public void showDefault() {
        scheduleAlarm();
        WeatherTipsProvider.getInstance().load();
        WeatherNotificationManager.getInstance().showDefaultNow();
    }
    public void showCurrentStyle() {
        scheduleAlarm();
        // Skips the reload and reposts lastStyle with the texts already held by the provider.
        WeatherNotificationManager.getInstance().showLastStyle();
    }
    public void scheduleAlarm() {
        // The data-change receiver is registered at most once while registered is true; on API 33
        // and above it is marked not exported.
        if (!registered) {
            IntentFilter filter = new IntentFilter("action_com_cmcm_cmlocker_weather_7days_weatherdatas_change");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                AppContext.getInstance().getContext().registerReceiver(weatherChangeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                AppContext.getInstance().getContext().registerReceiver(weatherChangeReceiver, filter);
            }
        }
        registered = true;
        if (alarmManager == null) {
            alarmManager = (AlarmManager) AppContext.getInstance().getContext().getSystemService(Context.ALARM_SERVICE);
        }
        // rounds odd hours up to the next even hour, then fires one hour later
        Calendar calendar = Calendar.getInstance();
        int alarmHour = calendar.get(Calendar.HOUR_OF_DAY);
        // At 13:25 the hour becomes 14:00 and the alarm fires at 15:00; at 14:25 it stays 14:00
        // and also fires at 15:00. At 23:10, hour 24 rolls the lenient Calendar to 00:00 of the
        // next day, so the alarm fires at 01:00. Seconds and milliseconds are not cleared.
        calendar.set(Calendar.HOUR_OF_DAY, alarmHour + (alarmHour % 2));
        calendar.set(Calendar.MINUTE, 0);
        long time = calendar.getTimeInMillis() + 3600000;
        // An RTC alarm does not wake the device, and set replaces any earlier alarm that uses the
        // same PendingIntent.
        alarmManager.set(AlarmManager.RTC, time, pendingIntent);
    }
    public void cancelAlarm() {
        // Does nothing unless scheduleAlarm has run since the last cancel. Releasing the manager
        // makes the next getInstance build a fresh one, with shown false and lastStyle -1.
        if (registered) {
            AppContext.getInstance().getContext().unregisterReceiver(weatherChangeReceiver);
            registered = false;
            WeatherNotificationManager.getInstance().release();
            alarmManager.cancel(pendingIntent);
            alarmManager = null;
        }
    }
}
