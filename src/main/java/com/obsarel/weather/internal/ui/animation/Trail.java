/*
 * One faint white arc of LeafEffect. Its start and sweep come from fields on the owner that every
 * trail shares, so all the arcs move together.
 */
package com.obsarel.weather.internal.ui.animation;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

class Trail {

    private int alpha;
    final LeafEffect owner;
    private int offsetX;
    private int offsetY;

    public Trail(LeafEffect owner, int offsetX, int offsetY) {
        this.owner = owner;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    final void draw(Canvas canvas) {
        owner.paint.reset();
        owner.paint.setAntiAlias(true);
        owner.paint.setColor(0x50FFFFFF);
        owner.paint.setStyle(Paint.Style.STROKE);
        // setAlpha replaces the 0x50 alpha of the color, so show draws at 100 out of 255 and hide
        // makes the arc invisible.
        owner.paint.setAlpha(alpha);
        owner.paint.setStrokeWidth(3);

        // Example: width 1080, height 1920 and offsets -80 and -10 give the box -1080, -640, 1160,
        // 650.
        canvas.drawArc(new RectF(-owner.width, -owner.height / 3,
                                 owner.width - offsetX, owner.height / 3 - offsetY),
                owner.arcStart, owner.arcSweep, false, owner.paint);
    }

    public void hide() {
        alpha = 0;
        owner.host.invalidate();
    }

    public void show() {
        alpha = 100;
    }

    public ValueAnimator createAnimator() {
        alpha = 100;
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        // A null interpolator makes progress linear in time.
        animator.setInterpolator(null);
        animator.addUpdateListener(new TrailUpdateListener(this));
        return animator;
    }
}
