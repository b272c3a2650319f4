/*
 * Animation listener that clears the realtime card's PM2.5 layout animation when it ends; start
 * and repeat events do nothing.
 */
package com.obsarel.weather.internal.ui;

import android.view.animation.Animation;

class Pm25AnimationListener implements Animation.AnimationListener {
    Pm25AnimationListener(final RealTimeWeatherCard card) { this.card = card; }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        // The layout is null until the card's view is created.
        if (card.pm25Layout != null) {
            card.pm25Layout.clearAnimation();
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
