package com.obsarel.weather.internal.ui.animation;

import android.animation.ValueAnimator;

import java.util.Iterator;

/**
 * Moves the sprites only on every sixth update, which slows the scroll to a sixth of the frame
 * rate.
 */
class FrameTicker implements ValueAnimator.AnimatorUpdateListener {
	private int frameCounter;
    final BadWeatherAnimator host;

    FrameTicker(BadWeatherAnimator host) {
        this.host = host;
        this.frameCounter = 0;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        frameCounter++;
        if ((frameCounter % 6) == 0) {
            frameCounter = 0;
            for (Iterator iter = host.particles.iterator(); iter.hasNext();) {
                ScrollingSprite sprite = (ScrollingSprite) iter.next();
                sprite.move(1);
            }
            host.host.invalidate();
        }
    }
}
