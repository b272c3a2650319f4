package com.obsarel.weather.internal.ui.animation;

import android.animation.ValueAnimator;

/**
 * Moves offset linearly from baseOffset by delta as progress goes from 0 to 1.
 */
class SlideToMaxListener implements ValueAnimator.AnimatorUpdateListener{

    SlideToMaxListener(SunshineEffect sunshineeffect, float f) {
        effect = sunshineeffect;
        delta = f;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator) {
        float f = ((Float) valueanimator.getAnimatedValue()).floatValue();
        effect.offset = effect.baseOffset + f * delta;
        effect.host.invalidate();
    }

    final SunshineEffect effect;
    final float delta;
}
