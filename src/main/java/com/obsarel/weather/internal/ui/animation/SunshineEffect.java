/*
 * Sunny-weather effect built from three decoded frames: one scrolling sun core, four rotating rays
 * and eight scaling clouds. initialize decodes the frames and builds the pieces, and resume does
 * nothing until that has succeeded. resume plays a fade set that animates the clouds and fades the
 * core and rays in. When the fade ends, a main-looper handler drives an endless slide of offset
 * between minPosition and maxPosition, pausing 2.5 seconds at each end; stop cancels every
 * animator, drops pending slide messages and resets the pieces.
 */
package com.obsarel.weather.internal.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obsarel.weather.runtime.AppContext;
import com.obsarel.weather.util.BitmapLoader;
import com.obsarel.weather.util.DrawUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SunshineEffect implements Effect {

    /**
     * ready means the frames decoded and the pieces were built. started means resume began the
     * animation, and only then does drawFrame draw anything.
     */
    private boolean started, ready;
    private int zOrder;
    EffectHost host;
    /**
     * offset is the live slide position written by the slide listeners. baseOffset is where the
     * current slide began and is updated when a slide ends.
     */
    float offset, baseOffset;
    /**
     * Slide bounds of 0 and 25. A full trip between them takes 8000 ms, and shorter trips take
     * proportionally less.
     */
    float maxPosition, minPosition;
    private Bitmap frame1;
    Bitmap frame2;
    Bitmap frame3;
    ScrollingParticle sunCore;
    List sunRays;
    private List clouds;
    private Animator fadeAnimator;
    Animator toMaxAnimator, toMinAnimator;
    private int counter;
    int screenWidth;
    private int screenHeight;
    int maxAlpha = 255;
    /**
     * Bound to the main looper, so each slide animator is created and started on the main thread
     * whatever thread posts the message.
     */
    Handler handler;
    private GradientDrawable gradient;
    Paint paint;

    public SunshineEffect(EffectHost host, int zOrder) {
        maxAlpha = 255;
        handler = new SunshineHandler(this, Looper.getMainLooper());
        this.host = host;
        this.zOrder = zOrder;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clouds = new ArrayList();
        sunRays = new ArrayList();
        maxPosition = 25F;
        minPosition = 0.0F;
        screenWidth = DrawUtils.getWidth();
        screenHeight = DrawUtils.getHeight();
        int colors[] = {
                0xff00aa00, 0x80005500, 0
        };
        gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradient.setBounds(0, 0, screenWidth, (int)(0.80F * screenHeight));
    }

    private void drawSunCore(Canvas canvas) {
        if (sunCore != null) {
            sunCore.draw(canvas);
        }
    }

    /**
     * Each cloud's base rotation is set to 45 again before every draw.
     */
    private void drawClouds(Canvas canvas) {
        Iterator iterator = clouds.iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            ScaleParticle scaleparticle = (ScaleParticle) iterator.next();
            if (scaleparticle != null) {
                scaleparticle.setBaseRotation(45F);
                scaleparticle.draw(canvas);
            }
        } while (true);
    }

    private void drawSunRays(Canvas canvas) {
        Iterator iterator = sunRays.iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            RotatingParticle rotatingparticle = (RotatingParticle) iterator.next();
            if (rotatingparticle != null) {
                rotatingparticle.draw(canvas);
            }
        } while (true);
    }

    /**
     * The cloud animators play together after a 250 ms delay. The alpha fade runs linearly for
     * 2000 ms, starting 750 ms after that delay, that is 1000 ms after start. When both have
     * finished, the end listener posts the first slide. An element whose cast fails is skipped.
     */
    @TargetApi(11)
    final Animator createFadeAnimator() {
        AnimatorSet animatorset = new AnimatorSet();
        AnimatorSet cloudSet = new AnimatorSet();
        List animators = new ArrayList();
        Iterator iterator = clouds.iterator();
        do {
            Animator childAnimator;
            ScaleParticle scaleparticle;
            if (!iterator.hasNext()) {
                break;
            }
            scaleparticle = null;
            try {
                scaleparticle = (ScaleParticle) iterator.next();
            } catch (Exception ex) {
                ;
            }
            if (scaleparticle != null) {
                childAnimator = scaleparticle.createAnimator();
                animators.add(childAnimator);
            }
        } while (true);
        cloudSet.setStartDelay(250L);
        cloudSet.playTogether(animators);
        ValueAnimator valueanimator = ValueAnimator.ofFloat(
                new float[]{
                        0.0F, 1.0F
                });
        // A null interpolator makes ValueAnimator run linearly.
        valueanimator.setDuration(2000L);
        valueanimator.setStartDelay(750L + cloudSet.getStartDelay());
        valueanimator.setInterpolator(null);
        valueanimator.addUpdateListener(new SunshineAlphaListener(this));
        animatorset.playTogether(
                new Animator[]{
                        cloudSet, valueanimator
                });
        animatorset.addListener(new SunshineFadeEndListener(this));
        return animatorset;
    }

    /**
     * Duration follows the distance left. From baseOffset 0 the full 25 takes 8000 ms, from 10 the
     * remaining 15 takes 15 / 25 * 8000 = 4800 ms, and from 25 the duration is 0.
     */
    @TargetApi(11)
    final ValueAnimator createMoveToMaxAnimator() {
        float delta = maxPosition - baseOffset;
        long duration = (long) ((delta <= 0.0F ? -delta : delta) /
                (maxPosition - minPosition) * 8000L);
        ValueAnimator valueanimator = ValueAnimator.ofFloat(
                new float[]{
                        0.0F, 1.0F
                });
        valueanimator.setDuration(duration);
        valueanimator.setInterpolator(null);
        valueanimator.addUpdateListener(new SlideToMaxListener(this, delta));
        valueanimator.addListener(new SlideToMaxEndListener(this));
        return valueanimator;
    }

    /**
     * delta is negative or zero here, and its absolute value sets the duration; going from 25 down
     * to 0 takes 8000 ms.
     */
    @TargetApi(11)
    final ValueAnimator createMoveToMinAnimator() {
        float delta = minPosition - baseOffset;
        long duration = (long) ((delta <= 0.0F ? -delta : delta) /
                (maxPosition - minPosition) * 8000L);
        ValueAnimator valueanimator = ValueAnimator.ofFloat(
                new float[]{
                        0.0F, 1.0F
                });
        valueanimator.setDuration(duration);
        valueanimator.setInterpolator(null);
        valueanimator.addUpdateListener(new SlideToMinListener(this, delta));
        valueanimator.addListener(new SlideToMinEndListener(this));
        return valueanimator;
    }

    private void createSunCore() {
        sunCore = new ScrollingParticle(this, frame1);
    }

    /**
     * All four rays share frame2 and differ only in the last argument: 345, 15, 45 and 75, 30
     * apart.
     */
    private void createSunRays() {
        RotatingParticle rotatingparticle = new RotatingParticle(this, frame2, 345F);
        sunRays.add(rotatingparticle);
        rotatingparticle = new RotatingParticle(this, frame2, 15F);
        sunRays.add(rotatingparticle);
        rotatingparticle = new RotatingParticle(this, frame2, 45F);
        sunRays.add(rotatingparticle);
        rotatingparticle = new RotatingParticle(this, frame2, 75F);
        sunRays.add(rotatingparticle);
    }

    private void createClouds() {
        // baseScale sizes frame3 to 40 dp wide; for example, a 200 px frame with 40 dp at 120 px
        // gives 0.6. The first cloud uses 86% of it and sits at 130 dp.
        float baseScale = DrawUtils.dpToPx(40F) * 1.0F / frame3.getWidth();
        float factor = 0.86F * baseScale;
        int baseY = DrawUtils.dpToPx(130F);
        ScaleParticle scaleparticle = new ScaleParticle(this, frame3,
                factor, 90F, baseY);
        scaleparticle.setDuration(1600L);
        scaleparticle.setStartDelay(0L);
        scaleparticle.setClamped(false);
        scaleparticle.setAlphaRange(-30);
        scaleparticle.setYRange(DrawUtils.dpToPx(80F));
        scaleparticle.setScaleRange(0.03F);
        clouds.add(scaleparticle);
        baseY += DrawUtils.dpToPx(23F);
        // later rows are placed relative to the second and third rows
        int secondRowY = baseY;
        scaleparticle = new ScaleParticle(this, frame3, baseScale, 180F, baseY);
        scaleparticle.setDuration(2200L);
        scaleparticle.setStartDelay(0L);
        scaleparticle.setAlphaRange(-50);
        scaleparticle.setYRange(DrawUtils.dpToPx(23F));
        scaleparticle.setScaleRange(0.02F);
        clouds.add(scaleparticle);
        baseY += DrawUtils.dpToPx(26F);
        int thirdRowY = baseY;
        scaleparticle = new ScaleParticle(this, frame3, baseScale, 180F, baseY);
        scaleparticle.setDuration(2200L);
        scaleparticle.setStartDelay(0L);
        scaleparticle.setAlphaRange(0);
        scaleparticle.setYRange(DrawUtils.dpToPx(28F));
        scaleparticle.setScaleRange(0.02F);
        clouds.add(scaleparticle);
        // The fourth cloud is 2.5 times baseScale and sits 15 dp above the second row.
        baseY = secondRowY + DrawUtils.dpToPx(-15F);
        scaleparticle = new ScaleParticle(this, frame3, 2.5F * baseScale, 50F, baseY);
        scaleparticle.setDuration(2500L);
        scaleparticle.setStartDelay(0L);
        scaleparticle.setAlphaRange(5);
        scaleparticle.setYRange(DrawUtils.dpToPx(200F));
        scaleparticle.setScaleRange(0.2F);
        clouds.add(scaleparticle);
        // The fifth cloud sits 55 dp below the third row. The last three clouds stack 28, 5 and 35
        // dp further down, each one below the last.
        baseY = thirdRowY + DrawUtils.dpToPx(55F);
        scaleparticle = new ScaleParticle(this, frame3, 0.5F * baseScale, 100F, baseY);
        scaleparticle.setDuration(2000L);
        scaleparticle.setStartDelay(400L);
        scaleparticle.setAlphaRange(40);
        scaleparticle.setYRange(DrawUtils.dpToPx(30F));
        scaleparticle.setScaleRange(0.04F);
        clouds.add(scaleparticle);
        baseY += DrawUtils.dpToPx(28F);
        scaleparticle = new ScaleParticle(this, frame3, 0.7F * baseScale, 90F, baseY);
        scaleparticle.setDuration(2000L);
        scaleparticle.setStartDelay(400L);
        scaleparticle.setAlphaRange(-60);
        scaleparticle.setYRange(DrawUtils.dpToPx(160F));
        scaleparticle.setScaleRange(0.1F);
        clouds.add(scaleparticle);
        baseY += DrawUtils.dpToPx(5F);
        scaleparticle = new ScaleParticle(this, frame3, 1.5F * baseScale, 30F, baseY);
        scaleparticle.setDuration(2000L);
        scaleparticle.setStartDelay(500L);
        scaleparticle.setAlphaRange(100);
        scaleparticle.setYRange(DrawUtils.dpToPx(170F));
        scaleparticle.setScaleRange(0.0F);
        clouds.add(scaleparticle);
        baseY += DrawUtils.dpToPx(35F);
        scaleparticle = new ScaleParticle(this, frame3, baseScale, 30F, baseY);
        scaleparticle.setDuration(2000L);
        scaleparticle.setStartDelay(500L);
        scaleparticle.setAlphaRange(100);
        scaleparticle.setYRange(DrawUtils.dpToPx(60F));
        scaleparticle.setScaleRange(0.15F);
        clouds.add(scaleparticle);
    }

    /**
     * Scrolling has no effect on this effect.
     */
    @Override
    public void onOffsetChanged(int offset) {
    }

    /**
     * Drawn back to front: clouds first, then rays, with the core on top.
     */
    @Override
    public void drawFrame(Canvas canvas, long frameTimeMs) {
        if (started) {
            drawClouds(canvas);
            drawSunRays(canvas);
            drawSunCore(canvas);
        }
    }

    @Override
    @TargetApi(11)
    public void stop(boolean clear) {
        // clear is ignored; stopping always resets everything.
        started = false;
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
        if (toMaxAnimator != null) {
            toMaxAnimator.cancel();
            toMaxAnimator = null;
        }
        if (toMinAnimator != null) {
            toMinAnimator.cancel();
            toMinAnimator = null;
        }
        // Animator cancel also calls the end listeners, which move baseOffset and post slide
        // messages. So reset and the message removal must come after the cancels, or the slide
        // would restart after stop.
        reset();
        handler.removeMessages(2012);
        handler.removeMessages(2013);
        host.invalidate();
    }

    @Override
    public boolean isRunning() {
        return started;
    }

    /**
     * Sets offset, baseOffset and counter to zero and resets every piece, so the next resume
     * replays from the starting position.
     */
    public void reset() {
        offset = baseOffset = 0.0F;
        counter = 0;
        if (sunCore != null) {
            sunCore.reset();
        }
        Iterator iterator = clouds.iterator();
        ScaleParticle scaleparticle;
        RotatingParticle rotatingparticle;
        do {
            if (!iterator.hasNext()) {
                break;
            }
            scaleparticle = (ScaleParticle) iterator.next();
            if (scaleparticle != null) {
                scaleparticle.reset();
            }
        } while (true);
        iterator = sunRays.iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            rotatingparticle = (RotatingParticle) iterator.next();
            if (rotatingparticle != null) {
                rotatingparticle.reset();
            }
        } while (true);
    }

    @Override
    @TargetApi(11)
    public void resume() {
        Log.d("effects", (new StringBuilder()).append("start mIsStart ").append(started).append(" !mReady ").append(!ready).toString());
        // Only a ready effect that has not started goes ahead. The fade set is reused if it
        // exists, and rebuilt after stop has set it to null.
        if (!started && ready) {
            started = true;
            if (fadeAnimator == null) {
                fadeAnimator = createFadeAnimator();
            }
            if (!fadeAnimator.isRunning()) {
                fadeAnimator.start();
            }
        }
    }

    @Override
    public void initialize() {
        Context ctx = AppContext.getInstance().getContext();
        // Frames are looked up as drawables by name through the app context; a name that does not
        // resolve fails to decode and leaves ready false.
        int resid = ctx.getResources().getIdentifier("sunshine_0001", "drawable", ctx.getPackageName());
        frame1 = BitmapFactory.decodeResource(ctx.getResources(), resid);
        resid = ctx.getResources().getIdentifier("sunshine_0002", "drawable", ctx.getPackageName());
        frame2 = BitmapFactory.decodeResource(ctx.getResources(), resid);
        resid = ctx.getResources().getIdentifier("sunshine_0003", "drawable", ctx.getPackageName());
        frame3 = BitmapFactory.decodeResource(ctx.getResources(), resid);
        // ready is set before the pieces are built and is cleared again if building throws, so
        // resume only ever sees complete pieces.
        if (frame1 != null && frame2 != null && frame3 != null) {
            ready = true;
            baseOffset = 0.0F;
            try {
                createSunRays();
                createClouds();
                createSunCore();
            } catch (Exception e) {
                ready = false;
            }
        }
    }

    @Override
    public void release() {
        // Clearing ready keeps resume from starting again once the frames are recycled.
        ready = false;
        BitmapLoader.recycleBitmap(frame1);
        BitmapLoader.recycleBitmap(frame2);
        BitmapLoader.recycleBitmap(frame3);
        frame1 = null;
        frame2 = null;
        frame3 = null;
    }

    @Override
    public int getLayer() {
        return this.zOrder;
    }
}
