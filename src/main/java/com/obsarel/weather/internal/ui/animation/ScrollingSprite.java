/*
 * A bitmap panned sideways by BadWeatherAnimator's ticker and faded by its alpha animator, drawn
 * with the effect's shared paint.
 */
package com.obsarel.weather.internal.ui.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obsarel.weather.util.DrawUtils;

class ScrollingSprite {

	final BadWeatherAnimator effect;
	private Bitmap bitmap;
	private int x;
	private int y;
	private int speed;
	private int alpha;

	public ScrollingSprite(BadWeatherAnimator effect, Bitmap bmp, int x, int y,
			int speed) {
		this.effect = effect;
		this.bitmap = bmp;
		this.x = x;
		this.y = y;
		this.speed = speed;
		alpha = 255;
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public void move(int count) {
		// Positive speed moves the sprite left, and abs(count) keeps the direction in speed alone.
		int offset = speed * Math.abs(count);
		x -= offset;

		int w = getWidth();
		// Moving left, the sprite reverses once its right edge reaches the screen width; moving
		// right, it reverses once x is 0 or more. Either way speed becomes plus or minus 1.
		if (offset > 0 && x + w <= DrawUtils.getWidth()) {
			this.setSpeed(-1);
		} else if (offset <= 0 && x >= 0) {
			this.setSpeed(1);
		}
	}

	public void draw(Canvas canvas) {
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}

		effect.paint.reset();
		effect.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		effect.paint.setAlpha(alpha);

		canvas.save();
		canvas.drawBitmap(bitmap, x, y, effect.paint);
		canvas.restore();
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public void setAlpha(int alpha) {
		this.alpha = Math.min(255, Math.max(0, alpha));
	}

}
