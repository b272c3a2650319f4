/*
 * Separates creating the bare Notification from building its RemoteViews content, so
 * WeatherNotificationManager can combine the two for each request.
 */
package com.obsarel.weather.notification;

import android.app.Notification;
import android.content.Context;
import android.widget.RemoteViews;

public interface NotificationBuilder {
     Notification createBaseNotification(Context context) ;
     RemoteViews createRemoteViews(Context context, NotificationRequest request);

}
