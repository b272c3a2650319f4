/*
 * When the slide down ends, this makes minPosition the baseOffset. It then posts message 2012
 * after 2.5 seconds, so SunshineHandler starts the next slide up and the two directions alternate.
 */
package com.obsarel.weather.internal.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SlideToMinEndListener extends AnimatorListenerAdapter{

    SlideToMinEndListener(SunshineEffect sunshineeffect) {
        super();
        effect = sunshineeffect;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        effect.baseOffset = effect.minPosition;
        effect.handler.sendEmptyMessageDelayed(2012, 2500L);
    }

    final SunshineEffect effect;
}
