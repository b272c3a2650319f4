/*
 * Shared state for time-driven sprites. state starts at 4 (done) until start sets it to 1.
 * Subclasses' draw methods use startTime, delay and duration to get progress, then drawAt paints
 * the bitmap with alphaFor's fade curve.
 */
package com.obsarel.weather.internal.ui.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obsarel.weather.util.DrawUtils;

abstract class SpriteBase {
	public int state;
	public long startTime;
	public long duration;
	public long delay;
	public float scaleX;
	public float scaleY;
	public int x;
	public int y;
	public float speed;
	private int maxAlpha;
	public Bitmap bitmap;

	
	public SpriteBase(Bitmap bitmap, int x, int y,
			long duration, long delay, int alpha, float scaleX, float scaleY) {
		this.state = 4;
		this.scaleX = 1.0f;
		this.scaleY = 1.0f;

		this.x = x;
		this.y = y;
		this.duration = duration;
		this.delay = delay;
		this.maxAlpha = alpha;
		this.bitmap = bitmap;
		this.state = 4;
		if (this.bitmap != null) {
			// Both factors divide by the bitmap's width, so equal factors scale it uniformly to
			// about 6 dp wide.
			this.scaleX = 1.0f * scaleX * DrawUtils.dpToPx((6.0f))
					/ this.bitmap.getWidth() * 1.0f;
			this.scaleY = 1.0f * scaleY * DrawUtils.dpToPx(6.0f)
					/ this.bitmap.getWidth() * 1.0f;
		}
	}

	public int alphaFor(float progress) {
		int alpha = 0;
		// Before progress 0.65, alpha climbs from 70% of maxAlpha, then falls linearly to 0 at
		// progress 1. Example with maxAlpha 200: 0.0 gives 140, 0.3 gives 232 clamped to 200, 0.8
		// gives 114, and 1.0 gives 0.
		int minAlpha = (int) (maxAlpha * 0.7f);
		float mid = 0.65f;
		if (progress < mid) {
			alpha = minAlpha + (int) ((1.0f / mid) * (maxAlpha * progress));
		} else {
			alpha = (int) (maxAlpha * (1 - 1 / (1.0f - mid) * (progress - mid)));
		}

		alpha = Math.max(0, alpha);
		alpha = Math.min(maxAlpha, alpha);

		return alpha;
	}

	public void drawAt(Canvas canvas, Paint paint, float progress, boolean show,
			int offsetX, int offsetY) {
		int alpha = alphaFor(progress);

		paint.reset();
		paint.setAlpha(alpha);

		if (!show) {
			paint.setAlpha(0);
		}

		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}

		canvas.save();
		canvas.translate(offsetX, offsetY);
		canvas.scale(scaleX, scaleY, bitmap.getWidth() / 2, 0);
		canvas.drawBitmap(bitmap, 0, 0, paint);

		canvas.restore();
	}

	abstract void draw(Canvas canvas, Paint paint,
			long time, boolean show);

	public boolean isDone() {
		return this.state == 4;
	}

	public void start() {
		this.state = 1;
	}

}
