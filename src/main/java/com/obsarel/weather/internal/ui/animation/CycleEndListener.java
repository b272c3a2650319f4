package com.obsarel.weather.internal.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;

/**
 * When a cycle ends, it posts a message to the host's handler, which starts the next scroll cycle.
 */
class CycleEndListener extends AnimatorListenerAdapter {


    final BadWeatherAnimator host;


    CycleEndListener(BadWeatherAnimator host) {
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Log.d(BadWeatherAnimator.TAG, "animation end");
        host.handler.sendEmptyMessage(2016);
    }
}
