package com.obsarel.weather.internal.ui.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose marquee runs without focus: once its ellipsize is MARQUEE, a text too long for
 * one line scrolls.
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * TextView starts the marquee only for a focused view, so this one always says it is.
     */
    @Override
    public boolean isFocused() {
        // Any other caller of isFocused also gets true, not only the marquee check.
        return true;
    }
}
