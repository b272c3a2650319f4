/*
 * Animation listener that clears the realtime card's temperature layout animation once it
 * finishes; start and repeat callbacks are left empty.
 */
package com.obsarel.weather.internal.ui;

import android.view.animation.Animation;

class TemperatureAnimationListener implements Animation.AnimationListener {
    TemperatureAnimationListener(final RealTimeWeatherCard card) { this.card = card; }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        // The layout is null until the card's view is created, so the clear is guarded.
        if(card.temperatureLayout != null){
            card.temperatureLayout.clearAnimation();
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
