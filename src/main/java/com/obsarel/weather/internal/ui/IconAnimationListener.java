/*
 * Animation listener that clears the realtime card's icon layout animation once it ends; start and
 * repeat events are ignored.
 */
package com.obsarel.weather.internal.ui;

import android.view.animation.Animation;

class IconAnimationListener implements Animation.AnimationListener {
    IconAnimationListener(final RealTimeWeatherCard card) { this.card = card; }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        // The layout may not exist yet, so a null check guards the clear.
        if(card.iconLayout != null){
            card.iconLayout.clearAnimation();
        }
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }

    final RealTimeWeatherCard card;
}
