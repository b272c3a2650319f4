/*
 * Moves a bitmap sprite down the screen with a slight sideways drift, and passes each frame's
 * position and progress to drawAt. The particle marks itself done once its scaled duration has
 * passed.
 */
package com.obsarel.weather.internal.ui.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class FallingParticle extends SpriteBase {

    public float angle;

    public FallingParticle(Bitmap bitmap, int startX, int startY,
                           long duration, long delay, int alpha, float speedFactor,
                           float rotate, float scaleFromX, float scaleFromY) {
        super(bitmap, startX, startY, duration, delay, alpha, scaleFromX, scaleFromY);

        // A larger speedFactor shortens the life: 3000 ms at 1.5 becomes 2000 ms. Speed divides
        // Effect.lowerHeight by the unscaled duration parameter and then multiplies by
        // speedFactor.
        this.duration = (long) (duration / speedFactor);
        this.speed = Effect.lowerHeight / duration * speedFactor;
        this.angle = rotate;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, long tickCount,
                     boolean show) {
        // state 4: done, 1: prepared, 2: running
        if (state == 4 || bitmap == null) {
            return;
        }

        // The first draw of a prepared particle fixes startTime, so the delay is counted from that
        // frame.
        if (state == 1) {
            this.startTime = tickCount;
            this.state = 2;
        }

        float timeOffset = tickCount - startTime - delay;
        if (timeOffset < 0) {
            return;
        }
        // The sideways drift is a fifth of the fall distance, times the cosine of angle / 3.14.
        int x = (int)(this.x + 0.2 *
                timeOffset * speed * Math.cos(angle / 3.14));
        int y = (int)(this.y + speed * timeOffset);
        float v = timeOffset / this.duration;
        // v is the fraction of life used. At 1 or more the state becomes 4, so every later draw
        // returns at once. The last frame is still drawn, with v clamped to 1.
        if (v >= 1.0F) {
            this.state = 4;
            v = Math.min(v, 1.0F);
        }
        drawAt(canvas, paint, v, show, x, y);
    }

}
