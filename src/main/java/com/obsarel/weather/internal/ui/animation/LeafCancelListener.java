/*
 * When a leaf's animator is canceled, hides that leaf by zeroing its alpha and asking the host to
 * redraw, so it disappears at once.
 */
package com.obsarel.weather.internal.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class LeafCancelListener extends AnimatorListenerAdapter {

    final LeafEffect owner;
    final Leaf leaf;

    LeafCancelListener(LeafEffect owner, Leaf leaf) {
        this.owner = owner;
        this.leaf = leaf;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        leaf.hide();

    }
}
