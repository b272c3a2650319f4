/*
 * Fades the sun in. Each tick sets the core and every non-null ray to maxAlpha times the animated
 * progress, capped at 255, then redraws. With maxAlpha 255, progress 0.5 gives alpha 127.
 */
package com.obsarel.weather.internal.ui.animation;

import android.animation.ValueAnimator;

import java.util.Iterator;

class SunshineAlphaListener implements ValueAnimator.AnimatorUpdateListener {

    SunshineAlphaListener(SunshineEffect sunshineeffect) {
        effect = sunshineeffect;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator) {
        Float progress = (Float) valueanimator.getAnimatedValue();
        int alpha = Math.min(255, (int) (effect.maxAlpha * progress));
        effect.sunCore.setAlpha(alpha);
        Iterator iterator = effect.sunRays.iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            RotatingParticle rotatingparticle = (RotatingParticle) iterator.next();
            if (rotatingparticle != null) {
                rotatingparticle.setAlpha(alpha);
            }
        } while (true);
        effect.host.invalidate();
    }

    final SunshineEffect effect;
}
