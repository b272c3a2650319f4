/*
 * Runs BadWeatherAnimator.startScroll on the handler's looper for each message 2016, which
 * CycleEndListener sends when a scroll cycle ends; other message codes are ignored.
 */
package com.obsarel.weather.internal.ui.animation;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CycleHandler extends Handler {

    final BadWeatherAnimator owner;


    CycleHandler(BadWeatherAnimator owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    @TargetApi(11)
    public void handleMessage(Message msg) {
        if (msg.what == 2016 ) {
        	owner.startScroll();
        }
    }
}
