/*
 * Broadcast receiver for one alarm action; when that action arrives, it asks the owning event
 * manager for a weather update.
 */
package com.obsarel.weather.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obsarel.weather.internal.logic.WeatherLog;

class AlarmReceiver extends BroadcastReceiver {
    final WeatherEventManager manager;

    AlarmReceiver(WeatherEventManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action match ignores case; a null intent or any other action does nothing.
        if (intent != null && "com.obsarel.weather.receiver.AlarmWeatherUpdate".equalsIgnoreCase(intent.getAction())) {
            WeatherLog.log(WeatherEventManager.TAG, "com.obsarel.weather.receiver.AlarmWeatherUpdate");
            // Uses an empty city code and forceUpdate false, whereas refresh forces the update.
            manager.dispatchUpdate("", false);
        }
    }
}
