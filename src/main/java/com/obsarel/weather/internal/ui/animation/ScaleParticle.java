/*
 * Sunshine sprite whose scale and alpha offset are animated by an overshooting ValueAnimator, with
 * ScaleParticleUpdater writing the values into its package-private fields. When drawn, scroll
 * progress of the scene adds further changes to alpha, y position and scale. Duration and start
 * delay are read only inside createAnimator, so their setters must run before it. Rotation follows
 * the scene offset about the screen's top-right corner, the same way RotatingParticle does.
 */
package com.obsarel.weather.internal.ui.animation;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.view.animation.OvershootInterpolator;

class ScaleParticle {
	
	private long duration;
	int offset;
	float scale;
	private int alphaRange;
	float maxOffset;
	float maxScale;
	private float baseRotation;
	private long startDelay;
	private float scaleRange;
	private int yRange;
	/**
	 * When true the updater caps offset at maxOffset during the overshoot; scale is never capped.
	 */
	boolean clamped;
	private float baseY;
	private Bitmap bitmap;
	final SunshineEffect scene;
	
    public ScaleParticle( SunshineEffect scene, Bitmap bitmap, float maxScale, float maxOffset, float baseY) {
        super();
        
        this.scene = scene;
        scale = 1.0f;
        clamped = true;
        this.bitmap = bitmap;
        this.maxScale = maxScale;
        this.maxOffset = maxOffset;
        this.baseY = baseY;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ValueAnimator createAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        // A tension of 3 makes the 0 to 1 value run past 1 before settling, producing the pop
        // effect.
        animator.setInterpolator(new OvershootInterpolator(3.0f));
        animator.addUpdateListener(new ScaleParticleUpdater( this ));
        return animator;
    }
	
    public void setScaleRange( float range ) {
        scaleRange = range;
    }

    public void setYRange( int yRange ) {
        this.yRange = yRange;
    }

    public void setDuration( long duration ) {
        this.duration = duration;
    }

    public void draw( Canvas canvas ) {
        if( bitmap != null && !bitmap.isRecycled() ) {
            // Scroll progress as a share of the scene's position range, so 0 at the start and 1 at
            // the far end.
            float progress = scene.offset / (scene.maxPosition - scene.minPosition);
            int rawAlpha = offset + (int)(progress * alphaRange);
            // Example: offset 200, alphaRange -100 and progress 0.5 give 150; results outside
            // 0..255 are clamped to the nearest bound.
            int alpha = Math.max(0, Math.min(rawAlpha, 255));
            float y = baseY + progress * yRange;
            float drawScale = scale + progress * scaleRange;
            scene.paint.reset();
            scene.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            scene.paint.setAlpha(alpha);
            float width = scene.frame3.getWidth();
            // As in RotatingParticle, frame3's width centres the slot on the right edge, and the
            // pivot (width/2, -y) resolves to the screen's top-right corner.
            float x = scene.screenWidth - (width/2.0f);
            canvas.save();
            canvas.translate(x, y);
            canvas.rotate(baseRotation + scene.offset, width/2.0f, -y);
            canvas.scale(drawScale, drawScale, width/2.0f, 0.0f);
            canvas.drawBitmap(bitmap, 0, 0, scene.paint);
            canvas.restore();
        }
    }
    
    public void setClamped(boolean b) {
        clamped = b;
    }

    public void reset() {
        offset = 0;
        scale = 1.0f;
    }

    public void setBaseRotation(float range) {
        baseRotation = range;
    }

    public void setAlphaRange(int range) {
        alphaRange = range;
    }

    public void setStartDelay(long delay) {
        startDelay = delay;
    }
	
	
	
}
