/*
 * Receives the notification action on the main thread and forwards it to
 * NotificationScheduler.handleIntent. The static register and unregister helpers attach and detach
 * a receiver on a given context.
 */
package com.obsarel.weather.notification;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

public class WeatherNotificationReceiver extends CMBaseReceiver {
    @Override
    public void handleReceiveAsync(Context context, Intent intent) {

    }

    @Override
    public void handleReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // The action is compared case-insensitively, and other actions are ignored.
            if (!TextUtils.isEmpty(action) && action.equalsIgnoreCase("com.cmcm.weather.sdk.notification")) {
                NotificationScheduler.getInstance().handleIntent(intent);
            }
        }
    }

    public static WeatherNotificationReceiver register(Context context) {
        // Returns null for a null context. Otherwise each call registers a new receiver, which the
        // caller must keep to pass to unregister; on API 33 and above it is registered as not
        // exported.
        if (context == null) {
            return null;
        }
        WeatherNotificationReceiver receiver = new WeatherNotificationReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cmcm.weather.sdk.notification");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, intentFilter);
        }
        return receiver;
    }

    public static void unregister(Context context, WeatherNotificationReceiver receiver) {
        if (context != null && receiver != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; the exception is ignored, so unregistering twice has no effect.
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
            }
        }
    }
}
