/*
 * Carries a receiver, a context and an intent to the worker thread, where run calls the receiver's
 * handleReceiveAsync with that same context and intent.
 */
package com.obsarel.weather.notification;

import android.content.Context;
import android.content.Intent;

class ReceiverDispatchTask implements Runnable {
    final CMBaseReceiver receiver;
    final Context context;
    final Intent intent;

    ReceiverDispatchTask(CMBaseReceiver receiver, Context context, Intent intent) {
        this.receiver = receiver;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        this.receiver.handleReceiveAsync(context, intent);
    }
}
