/*
 * Main-looper handler for the sunshine slide cycle. 2012 builds and starts a slide to maxPosition
 * and 2013 one to minPosition, storing each on the effect so stop can cancel it. The end listeners
 * post the opposite code, so the slides keep alternating.
 */
package com.obsarel.weather.internal.ui.animation;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class SunshineHandler extends Handler {

    SunshineHandler(SunshineEffect sunshineeffect, Looper looper) {
        super(looper);
        effect = sunshineeffect;
    }

    @Override
    @TargetApi(11)
    public void handleMessage(Message message) {
        if (message.what == 2014) {
            effect.createFadeAnimator();
        } else if (message.what == 2012) {
            effect.toMaxAnimator = effect.createMoveToMaxAnimator();
            effect.toMaxAnimator.start();
        } else if (message.what == 2013) {
            effect.toMinAnimator = effect.createMoveToMinAnimator();
            effect.toMinAnimator.start();
        }
    }

    final SunshineEffect effect;
}
