/*
 * Draws a pull-to-refresh indicator from four bitmaps decoded in init: a circle, an arrow, a sun
 * and a line. onMeasure records the view bounds, the centre and the half sizes used to place the
 * bitmaps. Every animator reports to onAnimationUpdate, which copies its value into progress, sets
 * state by which animator it is and invalidates; onAnimationEnd starts the next animator. onDraw
 * paints only while stopped is false, which startSpinning clears and clearAnimation sets. The idle
 * spin has no animator: drawIdleSpin advances progress itself and schedules its own next frame.
 */
package com.obsarel.weather.internal.ui.pulltorefresh;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obsarel.weather.DimenResourceIds;
import com.obsarel.weather.DrawableResourceIds;
import com.obsarel.weather.util.DrawUtils;

/**
 * Pull-to-refresh indicator driven by a chain of animators. spin (600 ms) ends into shrink (200
 * ms), shrink into grow (200 ms), and grow into rotate (500 ms). rotate then leaves a
 * self-repeating idle spin. Each animator's updates set state, and onDraw picks the matching draw
 * method.
 */
public class ArrowView extends View implements Animator.AnimatorListener,
        ValueAnimator.AnimatorUpdateListener {

    // 状态
    private static final int STATE_NORMAL = 0;
    /**
     * onDraw maps REFRESHING, SHRINKING, GROWING, ROTATING and IDLE_SPIN to drawRefreshing,
     * drawShrinking, drawGrowing, drawSunshine and drawIdleSpin; NORMAL draws nothing.
     */
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_SHRINKING = 2;
    private static final int STATE_GROWING = 3;
    private static final int STATE_ROTATING = 4;
    private static final int STATE_IDLE_SPIN = 5;


    // 箭头居中
    private int centerX = 0;
    private int centerY = 0;

    // 状态机
    private int state = STATE_NORMAL;

    /**
     * Half widths in pixels, filled in onMeasure from the bitmap rects; they stay 0 until the
     * first measure.
     */
    private int arrowHalfSize = 0;
    private int sunHalfSize = 0;
    private int circleHalfSize = 0;

    // 进度，0~1
    private float progress = 1f;
    /**
     * shineDiff shifts the sun bitmap down during the idle spin; shineOffset is the gap left
     * between the line bitmap and the centre band.
     */
    private float shineDiff = 0.0f;
    private float shineOffset = 0.0f;

    /**
     * Starts true, so nothing is drawn until startSpinning.
     */
    private boolean stopped = true;

    private Bitmap circleBitmap = null;
    private Bitmap arrowBitmap = null;
    private Bitmap sunBitmap = null;
    private Bitmap lineBitmap = null;

    private Paint paint = new Paint();
    private Rect circleRect = new Rect();
    private Rect arrowRect = new Rect();
    private Rect sunRect = new Rect();
    /**
     * Shared scratch rect that each draw method overwrites. drawGrowing does not reset it, so it
     * draws into whatever the previous frame left, normally the centred circle from drawShrinking.
     */
    private RectF drawRect = new RectF();
    private Rect lineRect = new Rect();
    private Rect viewBounds = new Rect();

    /**
     * SRC_IN keeps source pixels only where the layer already has alpha. The shape drawn with
     * paint just before each bitmap therefore acts as a mask for that bitmap.
     */
    private PorterDuffXfermode xferMode;


    private ValueAnimator rotateAnimator = null;
    private ValueAnimator growAnimator = null;
    private ValueAnimator shrinkAnimator = null;
    private ValueAnimator spinAnimator = null;

    public ArrowView(Context context) {
        super(context);
        init(context);
    }

    public ArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ArrowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // With a null context the bitmaps and animators stay null. The draw methods and
        // clearAnimation check for that; startSpinning does not.
        if (context == null) {
            return;
        }
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        shineOffset = DrawUtils.dpToPx(1.0f);
        shineDiff = getResources().getDimension(DimenResourceIds.obsarel_weather_dimen_arrow_view_shine_diff);

        xferMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

        Resources resources = context.getResources();
        circleBitmap = BitmapFactory.decodeResource(resources,
                DrawableResourceIds.obsarel_weather_pulltofresh_circle);
        arrowBitmap = BitmapFactory.decodeResource(resources,
                DrawableResourceIds.obsarel_weather_pulltofresh_direction);

        sunBitmap = BitmapFactory.decodeResource(resources,
                DrawableResourceIds.obsarel_weather_pulltofresh_sunshine);
        lineBitmap = BitmapFactory.decodeResource(resources,
                DrawableResourceIds.obsarel_weather_pulltofresh_line);


        // The source rects cover each whole bitmap, so bitmaps are drawn at their decoded pixel
        // size.
        circleRect.set(0, 0, circleBitmap.getWidth(), circleBitmap.getHeight());
        arrowRect.set(0, 0, arrowBitmap.getWidth(), arrowBitmap.getHeight());
        sunRect.set(0, 0, sunBitmap.getWidth(), sunBitmap.getHeight());
        drawRect.set(0, 0, circleBitmap.getWidth(), circleBitmap.getHeight());
        lineRect.set(0, 0, lineBitmap.getWidth(), lineBitmap.getHeight());

        // Each animator runs from 0 to 1. Registering this view for both updates and end events is
        // what lets onAnimationEnd link them into the chain.
        rotateAnimator = ValueAnimator.ofFloat(0, 1);
        rotateAnimator.setDuration(500);
        rotateAnimator.addUpdateListener(this);
        rotateAnimator.addListener(this);

        growAnimator = ValueAnimator.ofFloat(0, 1);
        growAnimator.setDuration(200);
        growAnimator.addUpdateListener(this);
        growAnimator.addListener(this);

        shrinkAnimator = ValueAnimator.ofFloat(0, 1);
        shrinkAnimator.setDuration(200);
        shrinkAnimator.addUpdateListener(this);
        shrinkAnimator.addListener(this);

        spinAnimator = ValueAnimator.ofFloat(0, 1);
        spinAnimator.setDuration(600);
        spinAnimator.addUpdateListener(this);
        spinAnimator.addListener(this);
    }

    private void drawRefreshing(Canvas canvas) {
        if (circleBitmap != null && !circleBitmap.isRecycled() && arrowBitmap != null
                && !arrowBitmap.isRecycled() && lineBitmap != null && !lineBitmap.isRecycled()) {

            // The line is skipped while progress is 0.05 or less, so only the circle and arrow
            // appear at the very start.
            if (progress > 0.05f) {
                drawRect.set(lineRect);
                // Centres the line, then lifts it by its own height plus shineOffset. Example:
                // with a 100 px tall view, a 20 px line and a 3 px offset, top = (100 - 20) / 2 -
                // 20 - 3 = 17 and bottom = 37.
                centerRectWithOffset(drawRect, viewBounds, 0, -lineRect.bottom - shineOffset);
                // The separate layer keeps SRC_IN from blending with anything already on the
                // canvas; it combines only with the mask drawn inside this layer.
                int count = canvas.saveLayer(drawRect, null, Canvas.ALL_SAVE_FLAG);
                // 背景
                canvas.drawRect(drawRect.left, drawRect.top + drawRect.height() * progress,
                        drawRect.right, drawRect.bottom, paint);
                // The mask rect runs from top + height * progress down to bottom, so the line
                // appears from the bottom up. At progress 0.25 on a 20 px line, the lower 15 px
                // are shown.
                paint.setXfermode(xferMode);
                canvas.drawBitmap(lineBitmap, lineRect, drawRect, paint);
                paint.setXfermode(null);
                canvas.restoreToCount(count);
            }

            drawRect.set(circleRect);
            centerRect(drawRect, viewBounds);
            int count = canvas.saveLayer(drawRect, null, Canvas.ALL_SAVE_FLAG);

            // 背景
            canvas.drawArc(drawRect, -90, 360 * progress, true, paint);
            // The arc starts at -90 degrees (12 o'clock) and sweeps 360 * progress, so the circle
            // bitmap is revealed clockwise.
            paint.setXfermode(xferMode);
            canvas.drawBitmap(circleBitmap, circleRect, drawRect, paint);
            paint.setXfermode(null);
            canvas.restoreToCount(count);

            // 箭头
            canvas.save();
            // Rotating about the centre by the same 360 * progress keeps the arrow at the leading
            // edge of the revealed arc. Its top edge sits arrowHalfSize + 2 px above the circle's
            // top.
            canvas.translate(centerX, centerY);
            canvas.rotate(360 * progress);
            canvas.drawBitmap(arrowBitmap, -arrowHalfSize, -circleHalfSize - arrowHalfSize - 2,
                    null);

            canvas.restore();
        }
    }

    private void centerRect(RectF outRect, Rect viewBounds) {
        centerRectWithOffset(outRect, viewBounds, 0, 0);
    }

    private void centerRectWithOffset(RectF drawRect, Rect viewBounds, float ox, float oy) {
        // Keeps the rect's size, centres it in viewBounds, then shifts it by ox and oy. Example:
        // 100x100 bounds and a 40x40 rect give (30, 30, 70, 70). All four arguments are computed
        // from the old rect before set runs.
        drawRect.set((viewBounds.width() - drawRect.width()) / 2 + ox,
                (viewBounds.height() - drawRect.height()) / 2 + oy,
                (viewBounds.width() + drawRect.width()) / 2 + ox,
                (viewBounds.height() + drawRect.height()) / 2 + oy);
    }

    private void drawShrinking(Canvas canvas) {
        if (circleBitmap != null && !circleBitmap.isRecycled()) {

            canvas.save();
            drawRect.set(circleRect);
            centerRect(drawRect, viewBounds);
            // Scales about the centre by 1 - progress; at progress 0.75 the circle is drawn at a
            // quarter of its size.
            canvas.scale(1 - progress, 1 - progress, centerX, centerY);
            canvas.drawBitmap(circleBitmap, circleRect, drawRect, paint);
            canvas.restore();
        }
    }

    private void drawGrowing(Canvas canvas) {
        if (circleBitmap != null && !circleBitmap.isRecycled()) {

            canvas.save();
            // Scale grows from 0 to 1 with progress, the reverse of drawShrinking.
            canvas.scale(progress, progress, centerX, centerY);
            canvas.drawBitmap(circleBitmap, circleRect, drawRect, paint);
            canvas.restore();
        }

    }

    private void drawSunshine(Canvas canvas) {
        if (circleBitmap != null && !circleBitmap.isRecycled() && sunBitmap != null
                && !sunBitmap.isRecycled()) {

            canvas.save();
            drawRect.set(circleRect);
            centerRect(drawRect, viewBounds);
            // The circle is drawn whole with a null paint, so the sun animation plays over a
            // complete circle.
            canvas.drawBitmap(circleBitmap, circleRect, drawRect, null);
            canvas.restore();

            // 阳光部分消失
            canvas.translate(centerX, centerY);
            // The canvas is now translated to the centre, so the sun rect is laid out around the
            // origin.
            drawRect.set(-sunHalfSize, -sunHalfSize, sunHalfSize, sunHalfSize);

            int count = canvas.saveLayer(drawRect, null, Canvas.ALL_SAVE_FLAG);

            // 背景
            canvas.rotate(progress * 180);
            canvas.drawArc(drawRect, -80, 360 * progress, true, paint);
            paint.setXfermode(xferMode);
            canvas.drawBitmap(sunBitmap, sunRect, drawRect, paint);
            paint.setXfermode(null);
            canvas.restoreToCount(count);
        }

    }

    private void drawIdleSpin(Canvas canvas) {
        if (circleBitmap != null && !circleBitmap.isRecycled() && sunBitmap != null
                && !sunBitmap.isRecycled()) {
            // Progress grows by 0.02 per frame and wraps to 0 once it reaches 0.98, so one turn
            // takes about 50 frames. Coming from the rotate stage, progress is 1, so the first
            // frame restarts at 0.
            if (progress >= 0.98) {
                progress = 0.0f;
            } else {
                progress += 0.02f;
            }

            canvas.save();
            drawRect.set(circleRect);
            centerRect(drawRect, viewBounds);
            canvas.drawBitmap(circleBitmap, circleRect, drawRect, paint);
            canvas.restore();
            canvas.save();
            canvas.translate(centerX, centerY);
            canvas.rotate(360 * progress);
            // The sun is centred horizontally and pushed down by shineDiff before it is rotated
            // about the view centre.
            canvas.drawBitmap(sunBitmap, -sunHalfSize, (-sunHalfSize + shineDiff), paint);
            canvas.restore();
            // Schedules the next frame after 15 ms. The loop ends only when stopped makes onDraw
            // skip this method, which then stops rescheduling.
            postInvalidateDelayed(15);
        }
    }

    public void startSpinning() {
        // stopped is cleared before start so that the first update frame is drawn.
        stopped = false;
        spinAnimator.start();
    }

    @Override
    public void clearAnimation() {
        // Setting stopped also blanks onDraw and ends the idle-spin loop, which no animator
        // controls.
        stopped = true;
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
        if (growAnimator != null && growAnimator.isRunning()) {
            growAnimator.cancel();
        }
        if (shrinkAnimator != null && shrinkAnimator.isRunning()) {
            shrinkAnimator.cancel();
        }
        if (spinAnimator != null && spinAnimator.isRunning()) {
            spinAnimator.cancel();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // clearAnimation's cancel also ends an animator; once stopped, the chain goes no further.
        if (stopped) {
            return;
        }
        if (animation == rotateAnimator) {
            state = STATE_IDLE_SPIN;
            invalidate();
        } else if (animation == growAnimator) {
            rotateAnimator.start();
        } else if (animation == shrinkAnimator) {
            growAnimator.start();
        } else if (animation == spinAnimator) {
            shrinkAnimator.start();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (animation != null) {
            // The value is the animator's interpolated float between 0 and 1. state is then chosen
            // by which of the four animators this is.
            progress = (Float) animation.getAnimatedValue();

            if (animation == rotateAnimator) {
                state = STATE_ROTATING;
            } else if (animation == growAnimator) {
                state = STATE_GROWING;
            } else if (animation == shrinkAnimator) {
                state = STATE_SHRINKING;
            } else if (animation == spinAnimator) {
                state = STATE_REFRESHING;
            }
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // While stopped, the view draws nothing even if state still holds an earlier stage.
        if (!stopped) {
            if (state == STATE_REFRESHING) {
                drawRefreshing(canvas);
            } else if (state == STATE_SHRINKING) {
                drawShrinking(canvas);
            } else if (state == STATE_GROWING) {
                drawGrowing(canvas);
            } else if (state == STATE_ROTATING) {
                drawSunshine(canvas);
            } else if (state == STATE_IDLE_SPIN) {
                drawIdleSpin(canvas);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Bounds come from the spec sizes rather than the measured dimension. The centre is half
        // of each, for example 120x80 gives (60, 40).
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        viewBounds.set(0, 0, widthSize, heightSize);

        centerX = (viewBounds.left + viewBounds.right) >> 1;
        centerY = (viewBounds.top + viewBounds.bottom) >> 1;

        // The shift halves and floors, so a 31 px wide bitmap gives 15.
        arrowHalfSize = (arrowRect.right - arrowRect.left) >> 1;
        sunHalfSize = (sunRect.right - sunRect.left) >> 1;
        circleHalfSize = (circleRect.right - circleRect.left) >> 1;
    }
}
