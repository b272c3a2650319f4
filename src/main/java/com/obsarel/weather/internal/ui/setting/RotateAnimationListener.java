/*
 * Loops the loading spin by restarting the same animation on the loading icon each time it ends,
 * until the layout's animationCancelled flag is set.
 */
package com.obsarel.weather.internal.ui.setting;

import android.view.animation.Animation;

class RotateAnimationListener implements Animation.AnimationListener {

    /**
     * The animation started by startRotateAnimation, replayed on each end; the ended animation
     * passed to the callback is not used.
     */
    final Animation animation;
    final KCitySelectLayout layout;


    RotateAnimationListener(KCitySelectLayout kCitySelectLayout, Animation animation) {
        super();
        this.layout = kCitySelectLayout;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation endedAnimation) {
        // The restart is skipped once cancelled, so the spin stops at the end of the current turn
        // rather than at once.
        if (!this.layout.animationCancelled) {
            layout.loadingIcon.startAnimation(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
