/*
 * When a trail's animator is canceled, hides that trail by zeroing its alpha and redrawing;
 * layoutLeaves later shows it again.
 */
package com.obsarel.weather.internal.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class TrailCancelListener extends AnimatorListenerAdapter {

    final LeafEffect owner;
    final Trail trail;

    TrailCancelListener(LeafEffect owner, Trail trail) {
        this.owner = owner;
        this.trail = trail;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        trail.hide();
    }
}
