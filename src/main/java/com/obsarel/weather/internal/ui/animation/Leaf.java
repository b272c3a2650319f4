/*
 * One leaf drawn by LeafEffect. Its animator's listeners write rotation, offsets and alpha into
 * the package fields. draw reads those fields to paint the bitmap flipped around its horizontal
 * axis, then translated and scaled, using the owner's shared Paint after resetting it.
 */
package com.obsarel.weather.internal.ui.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

class Leaf {

	private Bitmap bitmap;

	private Matrix matrix;
	private Camera camera;

	final LeafEffect owner;

	float offsetX;
	float offsetY;
	int shownAlpha;
	float startX;
	float startY;
	private float scale;
	float rotation;
	int alpha;

	int pivotX;
	private int pivotY;

	public Leaf(LeafEffect owner, Bitmap bmp) {
		this.owner = owner;
		// With a null bitmap, camera and matrix stay null, and draw returns before using them.
		if (bmp != null) {
			this.bitmap = bmp;
			camera = new Camera();
			matrix = new Matrix();
			pivotX = this.bitmap.getWidth() / 2;
			pivotY = this.bitmap.getHeight() / 2;
			alpha = 0;
		}
	}

	final Animator createAnimator() {
		ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
		animator.addUpdateListener(new LeafUpdateListener(this));
		animator.addListener(new LeafStartListener(this));
		return animator;
	}

	final void setup(int shownAlpha, int startX, int startY, float scale) {
		this.shownAlpha = shownAlpha;
		this.startX = startX;
		this.startY = startY;
		this.scale = scale;
	}

	final void draw(Canvas canvas) {
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}

		// Saving and restoring the Camera keeps rotations from piling up from one frame to the
		// next.
		camera.save();
		camera.rotateX(rotation);
		camera.getMatrix(matrix);
		camera.restore();

		// Shifting by the pivot before and after the camera matrix makes the flip turn around the
		// bitmap's center, not its top-left corner.
		matrix.preTranslate(-pivotX, -pivotY);
		matrix.postTranslate(pivotX, pivotY);
		canvas.save();
		owner.paint.reset();
		owner.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		owner.paint.setAlpha(alpha);

		// Translating before scaling keeps the offsets in screen pixels, so only the bitmap is
		// scaled.
		canvas.translate(offsetX, offsetY);
		canvas.scale(scale, scale);
		canvas.drawBitmap(bitmap, matrix, owner.paint);

		canvas.restore();
	}

	final void hide() {
		alpha = 0;
		owner.host.invalidate();
	}

	final void place(int shownAlpha, int startX, int startY, float scale) {
		this.shownAlpha = shownAlpha;
		this.startX = startX;
		this.startY = startY;
		this.scale = scale;
	}
}
