/*
 * When the slide up ends, this makes maxPosition the new baseOffset. It then posts message 2013
 * after 2.5 seconds, which SunshineHandler turns into the slide back down.
 */
package com.obsarel.weather.internal.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SlideToMaxEndListener extends AnimatorListenerAdapter{

    SlideToMaxEndListener(SunshineEffect sunshineeffect) {
        super();
        effect = sunshineeffect;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        effect.baseOffset = effect.maxPosition;
        effect.handler.sendEmptyMessageDelayed(2013, 2500L);
    }

    final SunshineEffect effect;
}
