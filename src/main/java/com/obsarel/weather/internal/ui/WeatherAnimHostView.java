/*
 * A View that holds at most one weather Effect and draws it from onDraw. switchAnim builds the
 * effect that matches a layer number. loadAnim, resumeAnim, setAnimPaused and setAnimParam pass
 * their calls on to the current effect and do nothing when there is none. clearAnim stops and
 * releases the effect. Every effect receives the same AnimHostAdapter around this view as its host
 * callback.
 */
package com.obsarel.weather.internal.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.obsarel.weather.internal.ui.animation.BadWeatherAnimator;
import com.obsarel.weather.internal.ui.animation.Effect;
import com.obsarel.weather.internal.ui.animation.EffectHost;
import com.obsarel.weather.internal.ui.animation.LeafEffect;
import com.obsarel.weather.internal.ui.animation.ParticleAnimator;
import com.obsarel.weather.internal.ui.animation.SnowEffect;
import com.obsarel.weather.internal.ui.animation.SunshineEffect;

public class WeatherAnimHostView extends View {
    private static final String TAG = WeatherAnimHostView.class.getSimpleName();

    Context context;
    /**
     * One adapter is shared by every effect this view creates.
     */
    private EffectHost animCallback = new AnimHostAdapter(this);
    private Effect animator;

    public WeatherAnimHostView(Context context) {
        this(context, null);
        this.context = context;
    }

    public WeatherAnimHostView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherAnimHostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Maps 2 and 3 to ParticleAnimator, 4 to SunshineEffect, 5 to LeafEffect, 6 to SnowEffect and
     * 7 to BadWeatherAnimator. Any other value, including 0, gives null, which means no effect.
     */
    private Effect createAnim(int type) {
        Effect effect = null;
        if ((type == 2) || (type == 3)) {
            effect = new ParticleAnimator(animCallback, type);
        } else if (type == 4) {
            effect = new SunshineEffect(animCallback, type);
        } else if (type == 6) {
            effect = new SnowEffect(animCallback, type);
        } else if (type == 5) {
            effect = new LeafEffect(animCallback, type);
        } else if (type == 7) {
            effect = new BadWeatherAnimator(animCallback, type);
        }
        return effect;
    }

    public void clearAnim() {
        if (animator != null) {
            // stop(true) is called only on a running effect, but release always runs. Clearing the
            // field afterwards turns every later forwarding call into a no-op.
            if (animator.isRunning()) {
                animator.stop(true);
            }
            animator.release();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator != null) {
            // The view's drawing time is passed along so the effect can place its frame in time.
            animator.drawFrame(canvas, getDrawingTime());
        }
    }

    public void loadAnim() {
        if (animator != null) {
            animator.initialize();
        }
    }

    public void resumeAnim() {
        if (animator != null) {
            animator.resume();
        }
    }

    public void setAnimPaused(boolean paused) {
        if (animator != null) {
            animator.stop(paused);
        }
    }

    public void setAnimParam(int offset) {
        if (animator != null) {
            animator.onOffsetChanged(offset);
        }
    }

    /**
     * Returns false and leaves a running effect untouched when the layer is already current.
     * Otherwise it replaces the effect and returns whether a new one was built. Example: with
     * layer 4 active, switchAnim(4) returns false and changes nothing, while switchAnim(0) clears
     * the effect and also returns false.
     */
    public boolean switchAnim(int layer) {
        boolean res = false;
        if (animator != null) {
            if (animator.getLayer() == layer) {
                return res;
            } else {
                clearAnim();
                animator = createAnim(layer);
            }
        } else {
            animator = createAnim(layer);
        }

        if (animator != null) {
            res = true;
        }
        return res;
    }
}
