/*
 * Follows the same receiver pattern as ActivityLifecycleHelper but keeps a list. addListener
 * appends to it, start and stop register and unregister against the activity behind the started
 * flag, and each broadcast calls onUpdated on every listener in the order they were added.
 */
package com.cmcm.weather.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Between start and stop, tells each added UpdateListener when the library broadcasts that the
 * weather data changed.
 */
public class UpdateWatcher extends BroadcastReceiver {
    private final Activity activity;
    /**
     * There is no duplicate check and no removal: a listener added twice is called twice, and
     * listeners stay in the list after stop.
     */
    private final List<UpdateListener> listeners = new ArrayList<UpdateListener>();
    private boolean started;

    public UpdateWatcher(Activity activity) {
        this.activity = activity;
    }

    public void addListener(UpdateListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (!started) {
            activity.registerReceiver(this, new IntentFilter(ActivityLifecycleHelper.ACTION_WEATHER_DATA_CHANGED));
            started = true;
        }
    }

    public void stop() {
        if (started) {
            activity.unregisterReceiver(this);
            started = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        for (UpdateListener listener : listeners) {
            listener.onUpdated();
        }
    }
}
