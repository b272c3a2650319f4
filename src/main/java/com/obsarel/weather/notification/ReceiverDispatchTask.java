package com.obsarel.weather.notification;

import android.content.Context;
import android.content.Intent;

class ReceiverDispatchTask implements Runnable {
    final CMBaseReceiver receiver;
    final Context context;
    final Intent intent;

    ReceiverDispatchTask(CMBaseReceiver mainReceiver, Context context2, Intent intent2) {
        this.receiver = mainReceiver;
        this.context = context2;
        this.intent = intent2;
    }

    @Override
    public void run() {
        this.receiver.handleReceiveAsync(context, intent);
    }
}
