/*
 * On each tick it sets offset to baseOffset plus progress times a delta that is negative here,
 * then redraws. Starting from 25 with delta -25, progress 0.6 gives 10.
 */
package com.obsarel.weather.internal.ui.animation;

import android.animation.ValueAnimator;

class SlideToMinListener implements ValueAnimator.AnimatorUpdateListener{

    SlideToMinListener(SunshineEffect sunshineeffect, float delta) {
        effect = sunshineeffect;
        this.delta = delta;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator) {
        float progress = ((Float) valueanimator.getAnimatedValue()).floatValue();
        effect.offset = effect.baseOffset + progress * delta;
        effect.host.invalidate();
    }

    final SunshineEffect effect;
    final float delta;
}
