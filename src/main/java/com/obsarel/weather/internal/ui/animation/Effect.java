/*
 * Contract for a layered effect that a host drives: initialize it, draw frames, react to the
 * scroll offset, then stop or release it.
 */
package com.obsarel.weather.internal.ui.animation;

import android.graphics.Canvas;

import com.obsarel.weather.util.DrawUtils;

public interface Effect {

	/**
	 * As interface constants these are fixed once, on first use, as fractions of
	 * DrawUtils.getHeight().
	 */
	float topHeight = DrawUtils.getHeight() * 0.4f;
	float midHeight = DrawUtils.getHeight() * 0.5f;
	float lowHeight = DrawUtils.getHeight() * 0.76f;
	float lowerHeight = DrawUtils.getHeight() * 0.75f;

	void onOffsetChanged(int offset);

	void drawFrame(Canvas canvas, long frameTimeMs);

	void initialize();

	void release();

	void resume();

	void stop(boolean clear);

	boolean isRunning();

	int getLayer();
}
