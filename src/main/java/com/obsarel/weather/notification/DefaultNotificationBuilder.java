/*
 * Builds the platform Notification and its custom RemoteViews for a NotificationRequest, with the
 * request's style choosing the layout and its content. createBaseNotification makes a small-icon
 * notification raised to maximum priority. createRemoteViews fills the view from the request and,
 * for the hourly style and the temperature field, from the WeatherTipsProvider singleton.
 * createPendingIntent supplies the click target when the registered settings are AdSettings.
 * WeatherNotificationManager calls the two interface methods in that order and sets the views as
 * the notification's content view.
 */
package com.obsarel.weather.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.obsarel.weather.DrawableResourceIds;
import com.obsarel.weather.LayoutIds;
import com.obsarel.weather.StringIds;
import com.obsarel.weather.ViewIds;
import com.obsarel.weather.internal.ui.TemperatureFormatter;
import com.obsarel.weather.internal.ui.hourly.HourlyItem;
import com.obsarel.weather.runtime.AppContext;
import com.obsarel.weather.runtime.ServiceRegistry;
import com.obsarel.weather.settings.AdSettings;
import com.obsarel.weather.settings.WeatherSettings;

import java.lang.reflect.Field;

final class DefaultNotificationBuilder implements NotificationBuilder {
    private boolean initialized = false;

    @Override
    public Notification createBaseNotification(Context context) {
        Notification notification = new Notification();
        notification.icon = DrawableResourceIds.icon_small_weather;
        notification.when = 123;
        // On API 16 and above, the public priority field is set through reflection; below that,
        // the hidden FLAG_HIGH_PRIORITY constant is read and OR-ed into flags. Any reflection
        // failure is swallowed and leaves the default priority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                Field field = Notification.class.getField("priority");
                field.setInt(notification, Notification.PRIORITY_MAX);
            } catch (Exception e) {
            }
        } else {
            try {
                Integer flag = (Integer)Notification.class.getDeclaredField("FLAG_HIGH_PRIORITY").get(null);
                notification.flags |= flag.intValue();
            } catch (Exception e2) {
            }
        }
        return notification;
    }

    /**
     * Returns null unless the registered WeatherSettings is an AdSettings, and a null result means
     * createRemoteViews attaches no click handler. The request's style and time slot are passed
     * through unchanged.
     */
    public PendingIntent createPendingIntent(NotificationRequest request) {
        WeatherSettings settings = ServiceRegistry.getInstance().getWeatherSettings();
        if (settings instanceof AdSettings) {
            return ((AdSettings)settings).createAdIntent(request.style, request.timeSlot);
        }
        return null;
    }

    @Override
    public RemoteViews createRemoteViews(Context context, NotificationRequest request) {
        if (request == null) {
            return null;
        }
        RemoteViews remoteViews = null;
        // Styles 0 and 2 share one layout, and style 1 uses the stay layout with six hourly slots.
        // Any other style, such as -1, falls to default and returns null.
        switch (request.style) {
            case 0:
            case 2:
                remoteViews = new RemoteViews(AppContext.getInstance().getContext().getPackageName(), LayoutIds.obsarel_weather_notification_layout);
                // A null or empty title or text hides its view through TextUtils.isEmpty instead
                // of showing a blank line.
                if (!TextUtils.isEmpty(request.title)) {
                    remoteViews.setTextViewText(ViewIds.content_title, request.title);
                } else {
                    remoteViews.setViewVisibility(ViewIds.content_title, View.GONE);
                }
                if (!TextUtils.isEmpty(request.text)) {
                    remoteViews.setTextViewText(ViewIds.content_text, request.text);
                } else {
                    remoteViews.setViewVisibility(ViewIds.content_text, View.GONE);
                }
                // Without a bitmap, the logo keeps whatever image the layout defines.
                if (request.bitmap != null) {
                    remoteViews.setImageViewBitmap(ViewIds.notif_logo_iv, request.bitmap);
                }
                PendingIntent pendingIntent = createPendingIntent(request);
                //Action button
                if (request.style == 2) {
                    // Style 2 labels the button as enable, shows the current temperature and makes
                    // both the button and the whole view clickable.
                    remoteViews.setTextViewText(ViewIds.clean_btn_green, context.getString(StringIds.obsarel_weather_notification_button_enable));
                    //temperature
                    int temp=WeatherTipsProvider.getInstance().getTemperature();
                    remoteViews.setTextViewText(ViewIds.notif_temprature, TemperatureFormatter.formatTemperature(temp, false));
                    if (pendingIntent != null) {
                        remoteViews.setOnClickPendingIntent(ViewIds.clean_btn_green, pendingIntent);
                        remoteViews.setOnClickPendingIntent(ViewIds.root_view, pendingIntent);
                    }

                } else {
                    // Style 0 labels the button as check and hides the temperature. The intent
                    // goes only on the root view, and no click handler is set on the button here.
                    remoteViews.setTextViewText(ViewIds.clean_btn_green, context.getString(StringIds.obsarel_weather_notification_button_check));
                    remoteViews.setViewVisibility(ViewIds.notif_temprature, View.GONE);
                    if (pendingIntent != null) {
                        remoteViews.setOnClickPendingIntent(ViewIds.root_view, pendingIntent);
                    }
                }


                break;
            case 1:

                remoteViews = new RemoteViews(AppContext.getInstance().getContext().getPackageName(), LayoutIds.obsarel_weather_notification_layout_stay);

                HourlyItem[] items=WeatherTipsProvider.getInstance().getHourlyItems();
                // Slots are filled only when the array holds at least six entries; otherwise the
                // stay layout keeps its default contents and gets no click intent.
                if(items!=null&&items.length>5){

                    // Slot 0 gets an icon and a temperature but no hour label, unlike slots 1 to
                    // 5.
                    remoteViews.setImageViewResource(ViewIds.week_weather_hour_icon_0,items[0].getIconResId());
                    remoteViews.setTextViewText( ViewIds.week_weather_hour_temp_0,TemperatureFormatter.formatTemperature(items[0].getTemperature(),false));

                    remoteViews.setTextViewText(ViewIds.week_weather_hour_date_1, items[1].getHourLabel());
                    remoteViews.setImageViewResource(ViewIds.week_weather_hour_icon_1,items[1].getIconResId());
                    remoteViews.setTextViewText( ViewIds.week_weather_hour_temp_1,TemperatureFormatter.formatTemperature(items[1].getTemperature(),false));

                    remoteViews.setTextViewText(ViewIds.week_weather_hour_date_2, items[2].getHourLabel());
                    remoteViews.setImageViewResource(ViewIds.week_weather_hour_icon_2,items[2].getIconResId());
                    remoteViews.setTextViewText( ViewIds.week_weather_hour_temp_2,TemperatureFormatter.formatTemperature(items[2].getTemperature(),false));

                    remoteViews.setTextViewText(ViewIds.week_weather_hour_date_3, items[3].getHourLabel());
                    remoteViews.setImageViewResource(ViewIds.week_weather_hour_icon_3,items[3].getIconResId());
                    remoteViews.setTextViewText( ViewIds.week_weather_hour_temp_3,TemperatureFormatter.formatTemperature(items[3].getTemperature(),false));

                    remoteViews.setTextViewText(ViewIds.week_weather_hour_date_4, items[4].getHourLabel());
                    remoteViews.setImageViewResource(ViewIds.week_weather_hour_icon_4,items[4].getIconResId());
                    remoteViews.setTextViewText(ViewIds.week_weather_hour_temp_4, TemperatureFormatter.formatTemperature(items[4].getTemperature(), false));

                    remoteViews.setTextViewText(ViewIds.week_weather_hour_date_5, items[5].getHourLabel());
                    remoteViews.setImageViewResource(ViewIds.week_weather_hour_icon_5,items[5].getIconResId());
                    remoteViews.setTextViewText( ViewIds.week_weather_hour_temp_5,TemperatureFormatter.formatTemperature(items[5].getTemperature(),false));

                    // The click intent is created only after the slots are filled, inside the same
                    // length check.
                    pendingIntent = createPendingIntent(request);


                    if (pendingIntent != null) {

                        remoteViews.setOnClickPendingIntent(ViewIds.root_view, pendingIntent);

                    }
                }

                break;
            default:
                break;
        }
        return remoteViews;
    }
}
