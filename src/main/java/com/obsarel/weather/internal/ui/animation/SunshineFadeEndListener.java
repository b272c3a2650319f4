/*
 * When the fade-in set ends, it posts message 2012 at once, so SunshineHandler starts the first
 * slide toward maxPosition.
 */
package com.obsarel.weather.internal.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SunshineFadeEndListener extends AnimatorListenerAdapter {

    SunshineFadeEndListener(SunshineEffect sunshineeffect) {
        super();
        effect = sunshineeffect;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        effect.handler.sendEmptyMessage(2012);
    }

    final SunshineEffect effect;
}
