package com.obsarel.weather.internal.ui.animation;

import android.animation.ValueAnimator;

/**
 * Copies the animated fraction into the particle and asks the host to redraw.
 */
class ScaleParticleUpdater implements ValueAnimator.AnimatorUpdateListener{

    final ScaleParticle particle;
    
    ScaleParticleUpdater( ScaleParticle particle) {
        super();
        this.particle = particle;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator) {
        float f = ((Float)valueanimator.getAnimatedValue()).floatValue();
        int i = (int)(particle.maxOffset * f);
        // With clamping on, the overshoot cannot push the offset past maxOffset; scale is never
        // clamped.
        if(particle.clamped)
            i = (int)Math.min(particle.maxOffset, i);
        particle.offset = i;
        particle.scale = particle.maxScale * f;
        particle.scene.host.invalidate();
    }
	
}
