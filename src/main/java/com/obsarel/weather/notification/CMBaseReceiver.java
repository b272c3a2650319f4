/*
 * Runs each broadcast in two phases: the subclass's handleReceive on the calling thread, timed and
 * logged in milliseconds, and then handleReceiveAsync on the BackgroundHandler worker through a
 * ReceiverDispatchTask.
 */
package com.obsarel.weather.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.obsarel.weather.runtime.BackgroundHandler;

public abstract class CMBaseReceiver extends BroadcastReceiver {
    public abstract void handleReceive(Context context, Intent intent);

    /**
     * Returns true in every case, so onReceive always takes the dispatch path.
     */
    public final boolean isValid() {
        return true;
    }

    public abstract void handleReceiveAsync(Context context, Intent intent);

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (isValid()) {
            long currTs = System.currentTimeMillis();
            handleReceive(context, intent);
            Log.d("CMBaseReceiver", getClass().getName() + " " + (System.currentTimeMillis() - currTs) + "ms");


            // Posted only after handleReceive has returned, so the background phase starts after
            // the synchronous phase has finished.
            BackgroundHandler.getInstance().postToWorker( new ReceiverDispatchTask(this, context, intent));
            return;
        }

        Log.e("CMBaseReceiver", "CMBaseReceiver invalid " + intent!=null ? intent.getAction():null);
    }
}
