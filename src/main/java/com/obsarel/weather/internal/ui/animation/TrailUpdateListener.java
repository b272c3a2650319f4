/*
 * Sweeps the owner's shared arc with a trail animator's progress: the start goes from 0 to 135
 * degrees and the sweep from 0 to 90, so progress 0.5 gives 67.5 and 45.
 */
package com.obsarel.weather.internal.ui.animation;

import android.animation.ValueAnimator;

class TrailUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final Trail trail;

    TrailUpdateListener(Trail trail) {
        this.trail = trail;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progress = (Float) animation.getAnimatedValue();
        trail.owner.arcStart = 135.0f * progress;
        trail.owner.arcSweep = progress * 90.0f;

        trail.owner.host.invalidate();
    }
}
