/*
 * Restarts the leaf loop: a 2015 message, posted by RestartListener when the set ends, calls
 * LeafEffect.startAnimator on this handler's looper; other message codes are ignored.
 */
package com.obsarel.weather.internal.ui.animation;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LeafHandler extends Handler {

    final LeafEffect owner;


    LeafHandler(LeafEffect owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    @TargetApi(11)
    public void handleMessage(Message msg) {
        if (msg.what == 2015) {
            owner.startAnimator();
        }
    }
}
