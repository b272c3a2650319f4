/*
 * Maps a leaf animator's 0 to 1 progress to two full flips, a leftward slide from startX and a
 * drop to startY, then redraws.
 */
package com.obsarel.weather.internal.ui.animation;

import android.animation.ValueAnimator;

class LeafUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final Leaf leaf;

    LeafUpdateListener(Leaf leaf) {
        this.leaf = leaf;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progress = (Float) animation.getAnimatedValue();

        leaf.rotation = 720.0f * progress;
        // Example: startX 800, pivotX 20 and progress 0.5 give offsetX 360; at progress 1 it ends
        // at -40.
        leaf.offsetX = leaf.startX * (1 - progress) - 2 * leaf.pivotX;
        leaf.offsetY = leaf.startY * progress;

        leaf.owner.host.invalidate();
    }
}
