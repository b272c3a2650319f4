/*
 * A sprite that falls straight down by topHeight over its duration, fading by SpriteBase.alphaFor,
 * and can spawn a RippleRing where it lands. Each draw advances the state: 1 records the start
 * time, 2 moves the sprite, 3 plays the ring, 4 stops drawing.
 */
package com.obsarel.weather.internal.ui.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obsarel.weather.util.DrawUtils;

public class DriftingSprite extends SpriteBase {

	private boolean hasRing;
	private RippleRing ring;

	public DriftingSprite(Bitmap bitmap, int x, int y, long duration,
			long delay, int alpha, boolean withRing, int imageIndex) {
		super(bitmap, x, y, duration, delay, alpha, 1.0f, 1.0f);
		// hasRing stays false unless a ring is requested, so such sprites go straight to state 4
		// on landing.
		if (withRing) {
			int ringwidth = DrawUtils.dpToPx(30.0f);
			this.ring = new RippleRing(ringwidth, (int) (ringwidth * 0.2f),
					600);
			this.hasRing = withRing;
		}

		// The sprite falls the topHeight distance over its duration, so speed is in pixels per time
		// unit of t0.
		this.speed = Effect.topHeight / duration;
	}

	@Override
	public void draw(Canvas canvas, Paint paint, long t0, boolean show) {
		if (state == 4 || bitmap == null) {
			return;
		}
		if (state == 1) {
			startTime = t0;
			state = 2;
		}

		if (state == 3) {
			if (ring != null && ParticleAnimator.visible) {
				ring.draw(canvas, paint, t0, show);
				if (ring.isDone()) {
					state = 4;
				}
			} else {
				state = 4;
			}
			return;
		}

		// Nothing draws until the delay passes. Example: delay 200, duration 1000 and 700 since
		// the start give deltaT 500, progress 0.5 and a drop of 500 times speed.
		float deltaT = t0 - startTime - delay;
		if (deltaT < 0) {
			return;
		}

		float y = deltaT * speed;

		int drawX = x;
		int drawY = (int) (this.y + y);
		float progress = deltaT / duration;
		if (progress >= 1.0f) {
			if (!hasRing) {
				state = 4;
			} else {
				state = 3;
				if (ring != null) {
					// The ring is centered under the bitmap's bottom edge, where the sprite ends
					// its fall.
					int ringX = drawX + bitmap.getWidth() / 2;
					int ringY = drawY + bitmap.getHeight();
					ring.startAt(ringX, ringY);
				}
			}
			progress = Math.min(progress, 1.0f);
		}

		drawAt(canvas, paint, progress, show, drawX, drawY);
	}
}
