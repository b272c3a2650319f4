/*
 * Plots six daily highs and lows as two smooth spline curves with dots and numeric labels,
 * optionally growing them from flat lines with an overshoot. setTemperature stores the targets and
 * either draws at full spread or calls beginAnimation, which collapses the display values to their
 * averages. Each onDraw frame then eases the display values toward the targets and calls
 * updateCurve. updateCurve maps values to pixels and builds both curves through the shared spline
 * solvers. Geometry is only meaningful after onSizeChanged has set viewWidth and viewHeight.
 */
package com.obsarel.weather.internal.ui.days;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;

import com.obsarel.weather.internal.ui.TemperatureFormatter;
import com.obsarel.weather.StyleableIds;

import java.util.Arrays;

public class CurveView extends View {
    /**
     * Resting alpha 176 of 255 for labels; during animation it is scaled down by progress.
     */
    private static final int translucentWhite = Color.argb(176, 255, 255, 255);
    /**
     * Milliseconds, kept as a float so runTime / animDuration divides in floating point.
     */
    private static final float animDuration = 400f;
    private int viewWidth;
    private int viewHeight;

    /**
     * targetHigh and targetLow hold the requested temperatures; displayHigh and displayLow hold
     * the values currently plotted while animating.
     */
    private int[] targetHigh;
    private int[] targetLow;

    private float[] displayHigh;
    private float[] displayLow;

    /**
     * Row 0 holds x pixel positions and row 1 holds y pixel positions, one column per point.
     */
    private float[][] highPoints;
    private float[][] lowPoints;

    private float averageHigh;
    private float averageLow;

    private String temperatureText;

    private boolean animating;
    private long animStartTime;

    private int pointCount;
    private Path curvePath;

    private float pointRadius;
    private float textSize;
    private float labelGap;
    private float edgePadding;

    private SplineControlPoints xSpline;
    private SplineControlPoints ySpline;

    private Paint linePaint;
    private Paint textPaint;
    private OvershootInterpolator interpolator;

    /**
     * The unit text sits at the tail of this buffer and the digits are written just before it, so
     * each label draws as number plus unit.
     */
    private char[] textBuffer;

    public CurveView(Context context) {
        this(context, null);
    }

    public CurveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pointCount = 6;
        targetHigh = new int[pointCount];
        targetLow = new int[pointCount];
        displayHigh = new float[pointCount];
        displayLow = new float[pointCount];
        highPoints = new float[2][pointCount];
        lowPoints = new float[2][pointCount];
        curvePath = new Path();
        xSpline = new SplineControlPoints(pointCount);
        ySpline = new SplineControlPoints(pointCount);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        interpolator = new OvershootInterpolator();
        textBuffer = new char[16];
        float density = getResources().getDisplayMetrics().density;

        TypedArray attrsArray = context.obtainStyledAttributes(attrs, StyleableIds.CurveView);
        float lineWidth = attrsArray.getDimension(StyleableIds.CurveView_obsarel_weather_curveWidth, 1f * density);
        pointRadius = attrsArray.getDimension(StyleableIds.CurveView_obsarel_weather_pointRadius, 2f * density);
        textSize = attrsArray.getDimension(StyleableIds.CurveView_obsarel_weather_txtSize, 10f * density);
        attrsArray.recycle();

        labelGap = 8f * density;
        edgePadding = 8f * density;

        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
    }

    /**
     * Sums in double; an empty array divides 0 by 0 and returns NaN.
     */
    public static float average(float[] nums) {
        double total = 0;
        for (float n : nums) {
            total += n;
        }
        return (float) (total / nums.length);
    }

    /**
     * Writes the decimal digits of value right-aligned before index start and
     * returns the index of the first written character.
     */
    public static int writeInt(char[] buffer, int start, int value) {
        // Digits are produced from a non-positive value so Integer.MIN_VALUE, which has no
        // positive counterpart, does not overflow.
        boolean negative = false;
        if (value < 0) {
            negative = true;
        } else {
            value = -value;
        }
        int i = start;
        do {
            int d = value / 10;
            // For value -47, d is -4 and 10*d - value is 7; the next pass gives 4, writing "47".
            // The buffer needs room for every digit and the sign.
            buffer[--i] = (char) ('0' + 10 * d - value);
            value = d;
        } while (value != 0);
        if (negative) {
            buffer[--i] = '-';
        }
        return i;
    }

    public static int max(int[] nums) {
        // An empty array returns Integer.MIN_VALUE; min likewise returns Integer.MAX_VALUE.
        int max = Integer.MIN_VALUE;
        for (int i : nums) {
            max = max < i ? i : max;
        }
        return max;
    }

    public static int min(int[] nums) {
        int min = Integer.MAX_VALUE;
        for (int i : nums) {
            min = min > i ? i : min;
        }
        return min;
    }

    /**
     * spread scales each point's distance from the vertical center. With 0 both curves are flat on
     * the center line; with 1 they are at full height.
     */
    private void updateCurve(float spread) {
        float maxHigh = max(targetHigh);
        float minLow = min(targetLow);
        // The width is split into 12 cells, and point i sits at odd cell boundary (2i+1), the
        // center of six equal columns.
        float cellWidth = viewWidth / 12f;
        float average = (maxHigh + minLow) * 0.5f;
        // Reserves padding, label gap and text height above and below the curves.
        float usableHeight = viewHeight - (edgePadding + labelGap + textSize) * 2;
        // Adds 4 degrees of margin, which also keeps scale finite when all temperatures are equal.
        // For highs up to 30 and lows down to 20, range is 14; with 140 px usable, scale is 10 px
        // per degree and a 30 high sits 50 px above center.
        float range = Math.abs(maxHigh - minLow) + 4;
        float scale = usableHeight / range;
        float center = viewHeight * 0.5f;
        for (int i = 0; i < pointCount; ++i) {
            highPoints[0][i] = (i * 2 + 1) * cellWidth;
            // Screen y grows downward, so warmer values get smaller y.
            highPoints[1][i] = center + (average - displayHigh[i]) * scale * spread;
            lowPoints[0][i] = highPoints[0][i];
            lowPoints[1][i] = center + (average - displayLow[i]) * scale * spread;
        }
        // Both curves go into one path; buildPath starts each with moveTo, so they stay separate
        // subpaths.
        curvePath.reset();
        buildPath(curvePath, highPoints);
        buildPath(curvePath, lowPoints);
    }

    /**
     * Uses xSpline for x and ySpline for y, for both curves.
     */
    private void buildPath(Path p, float[][] coords) {
        // Control arrays are filled per call, so x and y must be computed from the same coords
        // before drawing segment i-1 to i.
        xSpline.compute(coords[0]);
        ySpline.compute(coords[1]);
        p.moveTo(coords[0][0], coords[1][0]);
        for (int i = 1; i < pointCount; ++i) {
            p.cubicTo(xSpline.firstControl[i - 1],
                    ySpline.firstControl[i - 1],
                    xSpline.secondControl[i - 1],
                    ySpline.secondControl[i - 1],
                    coords[0][i],
                    coords[1][i]);
        }
    }

    public void beginAnimation() {
        animating = true;

        // Averages the current display values; when called from setTemperature these are the new
        // targets, so the flat starting line sits at their mean.
        averageHigh = average(displayHigh);
        averageLow = average(displayLow);
        for (int i = 0; i < pointCount; ++i) {
            displayHigh[i] = averageHigh;
            displayLow[i] = averageLow;
        }
        if (viewWidth > 0 && viewHeight > 0) {
            // animating is already true, so spread is 0 and every point starts on the center line.
            updateCurve(animating ? 0 : 1);
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void reset() {
        animating = false;
        temperatureText = null;
        for (float[] row : highPoints) {
            Arrays.fill(row, 0f);
        }
        for (float[] row : lowPoints) {
            Arrays.fill(row, 0f);
        }
        Arrays.fill(displayHigh, 0f);
        Arrays.fill(displayLow, 0f);
        // All display values are 0 and spread is 0, so every dot is drawn on the center line; a
        // null temperatureText hides the labels.
        updateCurve(0);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(curvePath, linePaint);

        textPaint.setColor(Color.WHITE);
        // The dots use textPaint, so its color is set to white here before the labels recolor it.
        drawPoints(canvas, highPoints);
        drawPoints(canvas, lowPoints);

        int labelColor = translucentWhite;
        if (animating) {
            long now = AnimationUtils.currentAnimationTimeMillis();
            // A zero start time marks the first frame after setTemperature; the clock starts from
            // this frame.
            if (animStartTime == 0) {
                animStartTime = now;
            }
            long runTime = now - animStartTime;
            if (runTime < animDuration) {
                float progress = runTime / animDuration;
                // labels fade in along with the animation progress
                labelColor = (Math.round((labelColor >>> 24) * progress) << 24)
                        | (labelColor & 0xFFFFFF);
                // The overshoot interpolator passes 1 before settling, so the curves briefly go
                // past their targets.
                float eased = interpolator.getInterpolation(progress);
                for (int i = 0; i < pointCount; ++i) {
                    displayHigh[i] = averageHigh + (targetHigh[i] - averageHigh) * eased;
                    displayLow[i] = averageLow + (targetLow[i] - averageLow) * eased;
                }
                updateCurve(eased);
            } else {
                // The last frame snaps to the exact targets and full spread.
                for (int i = 0; i < pointCount; ++i) {
                    displayHigh[i] = targetHigh[i];
                    displayLow[i] = targetLow[i];
                }
                animating = false;
                updateCurve(1);
            }
            // Requests another frame while animating, plus one more after the frame that ends it.
            ViewCompat.postInvalidateOnAnimation(this);
        }
        if (temperatureText != null) {
            textPaint.setColor(labelColor);
            drawTemperatureLabels(canvas, true);
            drawTemperatureLabels(canvas, false);
        }
    }


    private void drawPoints(Canvas canvas, float[][] coords) {
        for (int i = 0; i < pointCount; ++i) {
            canvas.drawCircle(coords[0][i], coords[1][i], pointRadius, textPaint);
        }
    }

    private void drawTemperatureLabels(Canvas canvas, boolean drawHigh) {
        int[] targets = drawHigh ? targetHigh : targetLow;
        float[][] points = drawHigh ? highPoints : lowPoints;
        int end = textBuffer.length;
        // The unit is copied into the buffer tail on each call, and end moves to just before it.
        if (temperatureText != null) {
            int textLength = temperatureText.length();
            temperatureText.getChars(0, textLength, textBuffer, textBuffer.length - textLength);
            end = end - textLength;
        }
        for (int i = 0; i < pointCount; ++i) {
            // drawText places text by its baseline, so high labels sit labelGap above the point,
            // while low labels add textSize to sit fully below it.
            float textY = drawHigh ? points[1][i] - labelGap : points[1][i] + labelGap + textSize;
            int start = writeInt(textBuffer, end, targets[i]);
            canvas.drawText(textBuffer, start, textBuffer.length - start, points[0][i], textY, textPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        if (viewWidth > 0 && viewHeight > 0) {
            // Until temperatures are set, the curves are laid out flat on the center line.
            updateCurve(0);
        }
    }

    public void setTemperature(int[] highTemp, int[] lowTemp, boolean animate) {
        // Clearing the start time makes onDraw restart the animation clock.
        animStartTime = 0;
        temperatureText = TemperatureFormatter.getTemperatureUnit();
        // Copies at most six values; a shorter array leaves the earlier values in the remaining
        // slots.
        System.arraycopy(highTemp, 0, targetHigh, 0, Math.min(highTemp.length, pointCount));
        System.arraycopy(lowTemp, 0, targetLow, 0, Math.min(lowTemp.length, pointCount));
        for (int i = 0; i < pointCount; ++i) {
            displayHigh[i] = targetHigh[i];
            displayLow[i] = targetLow[i];
        }
        if (animate) {
            beginAnimation();
        } else {
            updateCurve(1);
            ViewCompat.postInvalidateOnAnimation(this);
        }
        // On API 11 to 20 the view is drawn in a software layer.
        if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 21) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }
}
