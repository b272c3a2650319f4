/*
 * Steps through the thunder frame names from WeatherFrames, decoding one drawable at a time by
 * name and drawing it centered and scaled to topHeight. An index of -1 means not started. rewind
 * sets it to 0, and each advance decodes the frame at the index before moving past it.
 */
package com.obsarel.weather.internal.ui.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obsarel.weather.util.BitmapLoader;

import java.util.List;

public class FrameSequence {
	private List names;
	private int index;
	private int width;

	private Bitmap bitmap;

	public FrameSequence(int width) {
		this.width = width;
		index = -1;
		names = WeatherFrames.getThunderFrames();
	}

	public void advance(Context context) {
		loadCurrent(context);
		index++;
	}

	public void draw(Canvas canvas, Paint paint, boolean show) {
		// An index outside 0 to size-1 counts as finished, so nothing draws before rewind.
		if (isFinished() || bitmap == null || bitmap.isRecycled()) {
			return;
		}

		paint.reset();
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		if (!show) {
			paint.setAlpha(0);
		}

		// Example: topHeight 800 and a 400 px tall frame give scale 2; width 1080 and a 500 px
		// wide frame give offsetX 290, and scaling about the bitmap's top center keeps it
		// centered.
		float scale = Effect.topHeight / bitmap.getHeight();
		int offsetX = (width - bitmap.getWidth()) / 2;
		int offsetY = 0;
		canvas.save();
		canvas.translate(offsetX, offsetY);
		canvas.scale(scale, scale, bitmap.getWidth() / 2, 0);
		canvas.drawBitmap(bitmap, 0, 0, paint);
		canvas.restore();
	}

	public boolean isFinished() {
		return index >= names.size() || index < 0;
	}

	public void reset() {
		index = -1;
	}

	public void loadCurrent(Context context) {
		if (!isFinished()) {
			String frame = (String) names.get(index);
			int resId = context.getResources().getIdentifier(frame, "drawable",
					context.getPackageName());
			bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		}
	}

	public void rewind() {
		index = 0;
	}

	public void release() {
		BitmapLoader.recycleBitmap(bitmap);
		bitmap = null;
	}
}
