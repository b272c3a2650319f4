/*
 * Decides, each time the alarm fires, whether to post the morning weather notification, and builds
 * it. showNotificationIfNeeded checks the cloud and user switches, connectivity, cached widget
 * weather, the morning hour window and the spacing from the last send. It then records the send
 * time and reads every field from a WeatherNotificationData. Finally it posts a custom RemoteViews
 * layout under the content's fixed id. The static instance is shared state set by init, and the
 * send time is kept both in a field and in preferences.
 */
package com.cmcm.weather.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.cmcm.weather.R;
import com.cmcm.weather.Splash;
import com.cmcm.weather.config.CloudConfigHelper;
import com.cmcm.weather.dump.DumpLog;
import com.cmcm.weather.provider.WeatherInfo;
import com.cmcm.weather.provider.WidgetStateManager;
import com.cmcm.weather.util.PrefUtils;
import com.cmcm.weather.util.WeatherStatistics;

import java.util.Calendar;

/**
 * Shows at most one weather notification a morning, only mornings, online, and when enabled.
 * getInstance returns null until init runs.
 */
public class NotificationHelper {
    public static final String TAG = NotificationHelper.class.getSimpleName();
    /**
     * Set only by init; calling init again replaces the helper and reloads lastSendTime from
     * preferences.
     */
    private static NotificationHelper instance;

    private NotificationManager notificationManager;
    /**
     * Overwritten on each send and read only inside showNotificationIfNeeded.
     */
    private WeatherNotificationContent pendingContent;
    private Context context;
    /**
     * Wall-clock milliseconds of the last posted notification.
     */
    private long lastSendTime;

    public NotificationHelper(Context ctx) {
        context = ctx;
        notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Persisted so the once-a-morning limit survives restarts; 0 means never sent, so the first
        // check passes.
        lastSendTime = PrefUtils.getLong(context, "NOTIFICAITION_LAST_SEND_TIME", 0L);
    }

    public static NotificationHelper getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance = new NotificationHelper(context);
    }

    /**
     * Needs the "ad_display" config to exist, its cloud value to equal exactly 1 and the user
     * switch to be on. The user switch defaults to true, so cloud value 1 with no user pref gives
     * true. A missing config gives false.
     */
    private boolean isNotificationEnabled() {
        boolean result = false;
        if (CloudConfigHelper.hasConfig("ad_display")) {
            int cloudSwitch = CloudConfigHelper.getInt("ad_display", "is_notification_enabled", 0);
            boolean userSwitch = PrefUtils.getBoolean(context, "NOTIFICAITION_SETTING_SWITH", true);
            if (cloudSwitch == 1 && userSwitch) {
                result = true;
            }
        }
        return result;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // A null result means no active network; the network must also report both available and
        // connected.
        return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
    }

    private boolean isDaytime() {
        long cur = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(cur);
        int curHour = calendar.get(Calendar.HOUR_OF_DAY);
        // Accepts hours 6 through 11 in the device's local time. 11:59 passes and 12:00 fails.
        return curHour < 12 && curHour >= 6;
    }

    public void showNotificationIfNeeded() {
        // Returning here, or at any check before the send time is stored, leaves lastSendTime
        // untouched so the next alarm can try again.
        if (!isNotificationEnabled() || !isNetworkAvailable()) {
            return;
        }

        WeatherInfo weatherInfo = WidgetStateManager.getInstance().getWeatherInfo();
        if (weatherInfo == null) {
            DumpLog.debug(TAG, "没有获取到天气数据");
            return;
        }
        if (!isDaytime()) {
            return;
        }

        // Example: a send at 6:05 followed by an alarm at 6:02 the next day is 23h57m apart and
        // passes. A second call at 9:00 the same day is only 2h55m later and is blocked.
        long cur = System.currentTimeMillis();
        // Under 12 hours since the last one means the same morning: the next morning's inexact
        // alarm may come a little less than a day after it.
        if (cur < lastSendTime + AlarmManager.INTERVAL_HALF_DAY) {
            return;
        }
        // Stored before the notification is built, so a later failure still uses up the slot.
        lastSendTime = cur;
        PrefUtils.putLong(context, "NOTIFICAITION_LAST_SEND_TIME", lastSendTime);

        Log.d("notification", "弹出通知");

        // Each getter below computes its value from this wrapped widget weather when it is called.
        pendingContent = new WeatherNotificationData(WidgetStateManager.getInstance().getWeatherInfo());
        int iconResId = pendingContent.getIconResId();
        String title = pendingContent.getTitle();
        String description = pendingContent.getDescription();
        String locationText = pendingContent.getLocationText();
        boolean timeVisible = pendingContent.isTimeVisible();
        // The id is fixed for all content, so notify replaces any earlier weather notification
        // still shown. It also serves as the PendingIntent request code.
        final int id = pendingContent.getId();
        String timeText = pendingContent.getTimeText();
        boolean currentLocation = pendingContent.isCurrentLocation();

        Intent clickIntent = new Intent(context, Splash.class);
        clickIntent.putExtra("NOTIFICATION_CLICK", "NOTIFICATION_CLICK");
        clickIntent.putExtra("citycode", pendingContent.getCityCode());
        clickIntent.putExtra("from", "NOTIFICATION_CLICK");
        clickIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so a tap
        // always opens Splash with this send's city code.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews remoteViews = buildRemoteViews(iconResId, title, description, locationText, timeText, timeVisible, currentLocation);
        Notification notification = buildNotification(remoteViews, pendingIntent);

        notificationManager.notify(id, notification);

        WeatherStatistics.reportNotification("0");
    }

    private Notification buildNotification(RemoteViews views, PendingIntent pendingIntent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        // setAutoCancel removes the notification when tapped; the custom RemoteViews replace the
        // standard content layout.
        Notification notification = builder.setAutoCancel(true)
                .setSmallIcon(R.drawable.app_small_icon)
                .setColor(Color.WHITE)
                .setContentTitle(context.getString(R.string.app_name))
                .setContent(views)
                .setContentIntent(pendingIntent)
                .build();
        return notification;
    }

    private RemoteViews buildRemoteViews(int iconResId, String title, String description, String locationText, String timeText, boolean timeVisible, boolean locationImageVisible) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_weather);
        // 0 is what getIconResId returns when it finds no data source or daily data, so the app
        // icon is used instead.
        if (iconResId == 0) {
            views.setImageViewResource(R.id.notification_icon, R.drawable.app_icon);
        } else {
            views.setImageViewResource(R.id.notification_icon, iconResId);
        }
        views.setTextViewText(R.id.notification_title, title);
        views.setTextViewText(R.id.notification_description, description);
        views.setTextViewText(R.id.notification_location_text, locationText);

        if (timeVisible) {
            // RemoteViews sets visibility by calling setVisibility on the remote view through
            // setInt. GONE in the other branch lets the time view take no space.
            views.setInt(R.id.notification_time, "setVisibility", View.VISIBLE);
            views.setTextViewText(R.id.notification_time, timeText);
        } else {
            views.setInt(R.id.notification_time, "setVisibility", View.GONE);
        }

        if (locationImageVisible) {
            views.setInt(R.id.notification_location_image, "setVisibility", View.VISIBLE);
        } else {
            views.setInt(R.id.notification_location_image, "setVisibility", View.GONE);
        }
        return views;
    }
}
