/*
 * When the whole leaf set ends, including after a cancel, posts 2015 so LeafHandler calls
 * startAnimator and the loop runs again.
 */
package com.obsarel.weather.internal.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RestartListener extends AnimatorListenerAdapter {

    final LeafEffect owner;


    RestartListener(LeafEffect owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // restart animator
        owner.handler.sendEmptyMessage(2015);
    }
}
