/*
 * Wraps TextView so that it skips two kinds of repeated calls. onRtlPropertiesChanged is forwarded
 * only when the direction differs from the last one forwarded. setText is forwarded only when the
 * new text is empty or not equal to the current text.
 */
package com.obsarel.weather.internal.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that skips redundant text and RTL property updates.
 */
public class PerformanceTextView extends TextView {
    /**
     * -1 means no direction has been forwarded yet, so the first real direction always reaches the
     * superclass.
     */
    private int rtlDirection;

    public PerformanceTextView(Context context) {
        super(context);
        this.rtlDirection = -1;
    }

    public PerformanceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.rtlDirection = -1;
    }

    public PerformanceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.rtlDirection = -1;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PerformanceTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.rtlDirection = -1;
    }

    @Override
    public void onRtlPropertiesChanged(int direction) {
        // The stored direction is updated only after the superclass has handled the change.
        if (this.rtlDirection != direction) {
            super.onRtlPropertiesChanged(direction);
            this.rtlDirection = direction;
        }

    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null or empty text always goes through, so clearing still works. The check uses the new
        // text's equals, so a String and a spanned value with the same characters count as
        // different and are set. When the text is equal, a change of BufferType alone is skipped
        // as well.
        if (TextUtils.isEmpty(text) || !text.equals(this.getText())) {
            super.setText(text, type);
        }

    }
}
