package com.obsarel.weather.internal.ui.daily;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Builds the slide-in animations of the cards.
 */
public final class AnimationFactory {

    private AnimationFactory() {
    }

    /**
     * A move from (fromX, fromY) to (toX, toY), each a fraction of the view's own size, lasting
     * durationMs and starting startOffsetMs after start.
     */
    public static Animation create(float fromX, float toX, float fromY, float toY,
                                   long durationMs, long startOffsetMs) {
        // With RELATIVE_TO_SELF, 1.0 means the view's full width or height: fromY 1 to toY 0
        // slides it up by one height.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(durationMs);
        // The move ends at offset plus duration, for example 100 ms plus 300 ms ends 400 ms after
        // start.
        animation.setStartOffset(startOffsetMs);
        return animation;
    }
}
