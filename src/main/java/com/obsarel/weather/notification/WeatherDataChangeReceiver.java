/*
 * Reacts to the weather-data change broadcast that NotificationScheduler registers for by
 * reposting the hourly style-1 notification.
 */
package com.obsarel.weather.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class WeatherDataChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        WeatherNotificationManager.getInstance().showDefaultNow();
    }
}
