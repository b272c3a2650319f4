/*
 * Fades every ScrollingSprite in the effect's particles together: each animator tick applies the
 * animated value as their alpha, then asks the host to redraw.
 */
package com.obsarel.weather.internal.ui.animation;

import android.animation.ValueAnimator;

import java.util.Iterator;

class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final BadWeatherAnimator effect;

	AlphaUpdateListener(BadWeatherAnimator effect) {
		this.effect = effect;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animator must produce Integer values, and setAlpha clamps each one to 0 to 255.
		int alpha = (int) (animation.getAnimatedValue());
		for (Iterator iter = effect.particles.iterator(); iter.hasNext();) {
			ScrollingSprite sprite = (ScrollingSprite) iter.next();
			sprite.setAlpha(alpha);
		}

		effect.host.invalidate();
	}
}
