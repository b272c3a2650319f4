/*
 * Turns each animated fraction of a ScaleParticle's animator into that particle's alpha offset and
 * scale, then asks the host to redraw. Example: maxOffset 200 at overshoot value 1.1 gives 220,
 * which clamping cuts to 200, while scale becomes maxScale times 1.1.
 */
package com.obsarel.weather.internal.ui.animation;

import android.animation.ValueAnimator;

class ScaleParticleUpdater implements ValueAnimator.AnimatorUpdateListener{

    final ScaleParticle particle;
    
    ScaleParticleUpdater( ScaleParticle particle) {
        super();
        this.particle = particle;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator) {
        float progress = ((Float)valueanimator.getAnimatedValue()).floatValue();
        // The int cast truncates toward zero, so fractional offsets are dropped before the clamp.
        int offset = (int)(particle.maxOffset * progress);
        if(particle.clamped)
            offset = (int)Math.min(particle.maxOffset, offset);
        particle.offset = offset;
        particle.scale = particle.maxScale * progress;
        particle.scene.host.invalidate();
    }
	
}
