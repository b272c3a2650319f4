/*
 * Slows the scrolling sprites: only every sixth animator tick moves each particle one speed step
 * through ScrollingSprite.move and then requests a redraw.
 */
package com.obsarel.weather.internal.ui.animation;

import android.animation.ValueAnimator;

import java.util.Iterator;

class FrameTicker implements ValueAnimator.AnimatorUpdateListener {
	private int frameCounter;
    final BadWeatherAnimator effect;

    FrameTicker(BadWeatherAnimator effect) {
        this.effect = effect;
        this.frameCounter = 0;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        frameCounter++;
        // Resetting at 6 keeps the counter from growing without bound.
        if ((frameCounter % 6) == 0) {
            frameCounter = 0;
            for (Iterator iter = effect.particles.iterator(); iter.hasNext();) {
                ScrollingSprite sprite = (ScrollingSprite) iter.next();
                sprite.move(1);
            }
            effect.host.invalidate();
        }
    }
}
