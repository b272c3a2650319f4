/*
 * Draws an anti-aliased stroked oval inside the view, with its stroke width and color read from
 * XML attributes. The attribute constructors read attributes before initPaint, because the paint
 * copies the fields only once. The one-argument constructor leaves width and color at 0.
 * onSizeChanged creates the bounds that onDraw needs, so drawing depends on a size pass having run
 * first.
 */
package com.obsarel.weather.internal.ui.daily;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obsarel.weather.StyleableIds;

public class HollowCircle extends View {
    private Paint paint;
    private float strokeWidth;
    private int strokeColor;
    private RectF bounds;

    public HollowCircle(Context context) {
        super(context);
        initPaint();
    }

    public HollowCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaint();
    }

    public HollowCircle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        initPaint();
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray a = context.obtainStyledAttributes(attributeSet, StyleableIds.HollowCircle);
        strokeWidth = a.getDimension(StyleableIds.HollowCircle_obsarel_weather_stokenWidth, 0);
        strokeColor = a.getColor(StyleableIds.HollowCircle_obsarel_weather_stokenColor, 0);
        a.recycle();
    }

    private void initPaint() {
        // The paint is built only once, so later changes to strokeColor or strokeWidth never reach
        // it.
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(strokeColor);
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(Paint.Style.STROKE);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawOval(bounds, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The oval is inset by the full stroke width on each side, which keeps the centered stroke
        // inside the view; for example, a 100×100 view with width 4 gets bounds 4..96.
        bounds = new RectF(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);
    }
}
