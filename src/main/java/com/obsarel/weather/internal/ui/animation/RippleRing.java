/*
 * A white outline ellipse that grows from its center to its full radii over its duration while
 * fading out. State 3 means idle or done. startAt arms the ring (state 1), and the next draw
 * records the start time and runs it (state 2).
 */
package com.obsarel.weather.internal.ui.animation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class RippleRing {
	private RectF bounds;
	private int centerY;
	private int centerX;
	private float radiusX;
	private float radiusY;
	private long duration;
	private int state;
	private long startTime;

	public RippleRing(float radiusX, float radiusY, long duration) {
		this.bounds = new RectF();
		this.state = 3;
		this.radiusX = radiusX;
		this.radiusY = radiusY;
		this.duration = duration;
	}

	public void startAt(int centerX, int centerY) {
		this.centerX = centerX;
		this.centerY = centerY;

		state = 1;
	}

	public void draw(Canvas canvas, Paint paint, long t0, boolean show) {
		if (state == 3) {
			return;
		}
		if (state == 1) {
			startTime = t0;
			state = 2;
		}

		float delta = t0 - startTime;
		if (delta < 0) {
			return;
		}

		float progress = delta / duration;
		if (progress >= 1.0f) {
			state = 3;
			progress = Math.min(progress, 1.0f);
		}

		// Example: with duration 600, 300 ms in gives progress 0.5, which means half radii and
		// alpha 127.
		float rx = (radiusX * ((progress)));
		float ry = (radiusY * ((progress)));

		float left = centerX - rx;
		float top = centerY - ry;

		// The oval is built at the origin and then translated to left and top, so it stays
		// centered on the start point.
		bounds.set(0, 0, rx * 2, ry * 2);
		paint.reset();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(2.0f);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAlpha((int) ((1.0f - progress) * 255));

		if (!show) {
			paint.setAlpha(0);
		}

		canvas.save();
		canvas.translate(left, top);
		canvas.drawOval(bounds, paint);
		canvas.restore();
	}

	public boolean isDone() {
		return state == 3;
	}
}
