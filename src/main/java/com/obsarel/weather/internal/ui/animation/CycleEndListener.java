package com.obsarel.weather.internal.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;

/**
 * When a cycle ends, it posts a message to the effect's handler, which starts the next scroll
 * cycle.
 */
class CycleEndListener extends AnimatorListenerAdapter {


    final BadWeatherAnimator effect;


    CycleEndListener(BadWeatherAnimator effect) {
        this.effect = effect;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Log.d(BadWeatherAnimator.TAG, "animation end");
        effect.handler.sendEmptyMessage(2016);
    }
}
