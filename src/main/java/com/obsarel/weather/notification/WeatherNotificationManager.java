/*
 * Owns the single weather notification, which is posted and cancelled under id 34, and decides
 * when a request is actually posted. show cancels first for styles other than 1, then posts
 * through postNotification. postNotification checks the ad setting, fills the request from
 * WeatherTipsProvider in buildNotification and hands it to the NotificationBuilder. The shown and
 * lastStyle fields carry state between calls, and release drops the singleton so the next
 * getInstance starts over. Every getInstance call checks the process and throws
 * IllegalStateException outside the service process.
 */
package com.obsarel.weather.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;

import com.obsarel.weather.DrawableResourceIds;
import com.obsarel.weather.StringIds;
import com.obsarel.weather.infoc.api.ProcessCheck;
import com.obsarel.weather.runtime.AppContext;
import com.obsarel.weather.runtime.ServiceRegistry;
import com.obsarel.weather.settings.AdSettings;
import com.obsarel.weather.settings.WeatherSettings;

import java.util.Calendar;

public class WeatherNotificationManager {
    private static WeatherNotificationManager instance = null;
    private NotificationBuilder builder = null;
    private NotificationManager notificationManager;
    private int lastStyle = -1;
    private boolean shown = false;

    public static WeatherNotificationManager getInstance() {
        checkProcess();

        // Created on first use, and created again after release has cleared it.
        if (instance == null) {
            instance = new WeatherNotificationManager();
        }
        return instance;
    }

    private Notification buildNotification(NotificationRequest request) {
        if (request == null) {
            return null;
        }
        switch (request.style) {
            case 0:
                // Style 0 takes the hour-dependent display text, the tip text and the tip icon;
                // style 2 takes the current-hour text with a default suggestion and the small
                // weather icon.
                request.title = WeatherTipsProvider.getInstance().getDisplayText();
                request.text = WeatherTipsProvider.getInstance().getTipsText();
                request.bitmap = BitmapFactory.decodeResource(AppContext.getInstance().getContext().getResources(), WeatherTipsProvider.getInstance().getTipsIconRes());
                break;
            case 2:
                request.title = WeatherTipsProvider.getInstance().getCurrentText();
                request.text = AppContext.getInstance().getContext().getResources().getString(StringIds.obsarel_weather_notification_suggest_default);
                request.bitmap = BitmapFactory.decodeResource(AppContext.getInstance().getContext().getResources(), DrawableResourceIds.icon_small_weather);
                // Hours 6 to 9 give slot 1, hours 17 and 18 give slot 2, and hours 20 and 21 give
                // slot 3; any other hour leaves the default 0. For example, at 19:30 the slot
                // stays 0 and getCurrentText also returns null, so the post is skipped.
                int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                if (h > 5 && h < 10) {
                    request.timeSlot = 1;
                } else if (h > 16 && h < 19) {
                    request.timeSlot = 2;
                } else if (h > 19 && h < 22) {
                    request.timeSlot = 3;
                }
                break;
            default:
                break;
        }
        request.expanded = true;
        request.type = 1;
        Notification notification = builder.createBaseNotification(AppContext.getInstance().getContext());
        notification.contentView = builder.createRemoteViews(AppContext.getInstance().getContext(), request);
        // Style 1 is made ongoing and cannot be cleared by the user; the assignment replaces the
        // flags set by createBaseNotification.
        if(request.style==1){
            notification.flags=Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        }

        return notification;
    }

    private boolean postNotification(NotificationRequest request) {
        boolean posted = false;
        // Style 2 is posted regardless of the ad setting. Other styles are dropped with false when
        // the settings are AdSettings and ads are off, while settings of any other type pass.
        if (request.style != 2) {
            WeatherSettings settings = ServiceRegistry.getInstance().getWeatherSettings();
            if (settings instanceof AdSettings) {
                if (!((AdSettings)settings).isAdEnabled()) {
                    return false;
                }
            }
        }
        try {
            Notification notification = buildNotification(request);
            // guide and tips styles are only posted when they have a title
            if (request.style != 2 && request.style != 0 || request.title != null) {
                if (notification != null) {
                    // The fixed id 34 means each notify replaces the previous notification, and
                    // cancel removes it.
                    notificationManager.notify(34, notification);
                }
                // lastStyle is recorded only when the post goes through, so showLastStyle repeats
                // the last style that got through.
                lastStyle = request.style;
                posted = true;
            }
        } catch (Exception e) {
            // Any exception while building or posting is printed and counts as not posted. shown
            // stays false, so the next show tries again.
            e.printStackTrace();
            posted = false;
        }
        return posted;
    }

    private WeatherNotificationManager() {
        init();
    }

    private static void checkProcess() {
        if (!ProcessCheck.isServiceProcess()) {
            throw new IllegalStateException("weather notification manager is in wrong  process");
        }
    }


    private void init() {
        builder = new DefaultNotificationBuilder();
        notificationManager = (NotificationManager) AppContext.getInstance().getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void show(NotificationRequest request) {
        // A style-1 request is not preceded by a cancel, so it is ignored while a notification is
        // shown. Every other style cancels first, which clears shown and forces a new post.
        if (request.style != 1) {
            cancel(false);
        }
        if (!shown) {
            shown = postNotification(request);
        }
    }

    public void cancel(boolean force) {
        try {
            // force cancels id 34 even when shown is false. shown is cleared in every case, and
            // any Throwable is swallowed.
            if (shown || force) {
                if (notificationManager != null) {
                    notificationManager.cancel(34);
                }
            }
            shown = false;
        } catch (Throwable th) {
        }
    }

    /**
     * Clears the singleton, so callers must go through getInstance again, which rebuilds builder
     * and notificationManager.
     */
    public void release() {
        builder = null;
        notificationManager = null;
        instance = null;
    }


    public void showDefaultNow() {
        // Cancelling a shown notification here lets the style-1 request below be posted, because
        // show does not cancel style 1 itself.
        if (shown) {
            cancel(false);
        }
        NotificationRequest r = new NotificationRequest();
        r.style = 1;
        show(r);
    }

    public void showLastStyle() {
        if (shown) {
            cancel(false);
        }
        NotificationRequest r = new NotificationRequest();
        // lastStyle is -1 until a post succeeds, and it passes through unchanged as the request's
        // style.
        r.style = lastStyle;
        show(r);
    }

}
