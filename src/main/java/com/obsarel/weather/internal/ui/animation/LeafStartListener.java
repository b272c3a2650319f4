/*
 * Makes a leaf visible once its animator starts, by copying its shown alpha into the alpha that
 * Leaf.draw paints with; hide later zeroes it.
 */
package com.obsarel.weather.internal.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class LeafStartListener extends AnimatorListenerAdapter {

    final Leaf leaf;

    LeafStartListener(Leaf leaf) {
        this.leaf = leaf;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Callers always set the shown alpha to 100.
        leaf.alpha = leaf.shownAlpha;

    }
}
