/*
 * Adds to AScrollableView a black background whose alpha is set through setShader, plus a Runnable
 * slot that callers store and read back. The class never runs that Runnable itself.
 */
package com.obsarel.weather.internal.ui.hourly;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

public class ScrollableView extends AScrollableView {

    /**
     * Starts at 0, so setShader(0) on a fresh view sets no background.
     */
    int shaderAlpha;

    public ScrollableView(Context context) {
        this(context, null);
    }

    public ScrollableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_IF_CONTENT_SCROLLS);
    }

    public Runnable getPendingRunnable() {
        return pendingRunnable;
    }

    public void setPendingRunnable(Runnable pendingRunnable) {
        this.pendingRunnable = pendingRunnable;
    }

    public void setShader(int alpha) {
        // Skips the background update when the alpha is unchanged. The value is an ARGB alpha from
        // 0 to 255, so defaultAlpha 120 gives about 47% black.
        if (shaderAlpha != alpha) {
            shaderAlpha = alpha;
            setBackgroundColor(Color.argb(shaderAlpha, 0, 0, 0));
        }
    }

    private Runnable pendingRunnable;

    public static int initialAlpha = 0;

    public static int defaultAlpha = 120;
}
