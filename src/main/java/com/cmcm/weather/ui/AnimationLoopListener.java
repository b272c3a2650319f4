/*
 * Keeps a search-progress animation looping: each time it ends, the stored animation is restarted
 * on the activity's searchingRefresh view, until resultShown becomes true and the current run is
 * the last.
 */
package com.cmcm.weather.ui;

import android.view.animation.Animation;

class AnimationLoopListener implements Animation.AnimationListener {
    final CityManagerActivity activity;
    final Animation animation;

    AnimationLoopListener(CityManagerActivity activity, Animation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }


    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!activity.resultShown) {
            activity.searchingRefresh.startAnimation(this.animation);
        }
    }
}
