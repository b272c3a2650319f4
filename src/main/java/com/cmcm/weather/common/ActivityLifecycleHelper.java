/*
 * An Activity-bound receiver for the weather-data-changed broadcast: register and unregister flip
 * the registered flag, so repeated calls do nothing, and onReceive hands each broadcast to the one
 * current callback, calling only its onUpdated.
 */
package com.cmcm.weather.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Calls its UpdateListener while registered each time the library broadcasts that the weather
 * data changed.
 */
public class ActivityLifecycleHelper extends BroadcastReceiver {
    /**
     * Package-visible so UpdateWatcher listens for the same action.
     */
    static final String ACTION_WEATHER_DATA_CHANGED = "action_com_cmcm_cmlocker_weather_7days_weatherdatas_change";

    private final Activity activity;
    private UpdateListener callback;
    /**
     * Guards against double registration, and against unregisterReceiver on a receiver that is not
     * registered, which throws IllegalArgumentException.
     */
    private boolean registered;

    public ActivityLifecycleHelper(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(UpdateListener callback) {
        this.callback = callback;
    }

    public void register() {
        if (!registered) {
            activity.registerReceiver(this, new IntentFilter(ACTION_WEATHER_DATA_CHANGED));
            registered = true;
        }
    }

    public void unregister() {
        if (registered) {
            activity.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callback != null) {
            callback.onUpdated();
        }
    }
}
