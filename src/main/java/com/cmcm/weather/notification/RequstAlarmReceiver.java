/*
 * Receives the daily alarm broadcast and asks the shared NotificationHelper to post the morning
 * notification if its checks pass.
 */
package com.cmcm.weather.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class RequstAlarmReceiver extends BroadcastReceiver {

    private static final String TAG = RequstAlarmReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "收到接收通知的广播");
        if (context != null) {
            // getInstance stays null until NotificationHelper.init has run in this process.
            NotificationHelper.getInstance().showNotificationIfNeeded();
        }
    }

}
