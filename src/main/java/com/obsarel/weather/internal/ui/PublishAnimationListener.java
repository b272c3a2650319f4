/*
 * Animation listener that clears the realtime card's publish-time text animation at its end; start
 * and repeat are ignored.
 */
package com.obsarel.weather.internal.ui;

import android.view.animation.Animation;

class PublishAnimationListener implements Animation.AnimationListener {
    PublishAnimationListener(final RealTimeWeatherCard card) { this.card = card; }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        // The text view is null until the card's view is created.
        if(card.publishTimeText != null){
            card.publishTimeText.clearAnimation();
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
