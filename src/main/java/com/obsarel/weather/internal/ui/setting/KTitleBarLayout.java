/*
 * Title bar view that inflates its header layout into itself and sets the title text. An
 * EllipsizeLayoutListener shortens text that overflows once laid out.
 */
package com.obsarel.weather.internal.ui.setting;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsarel.weather.LayoutIds;
import com.obsarel.weather.ViewIds;

public class KTitleBarLayout extends RelativeLayout {

    public KTitleBarLayout(Context context) {
        // The constructors chain down to the three-argument one, so inflation happens once
        // whichever is used.
        this(context, null);
    }

    public KTitleBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KTitleBarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View.inflate(getContext(), LayoutIds.obsarel_weather_layout_setting_header_inner,
                this);
    }

    public void setTitle(int stringId) {
        setTitle(getResources().getString(stringId));
    }

    public void setTitle(CharSequence text) {
        // The listener is registered before the text is set, so the layout pass that follows
        // measures the new title.
        final TextView titleView = (TextView) findViewById(ViewIds.tv_title_bar_text);
        // if title text need to be ellipsized, add '...' by tail
        titleView.getViewTreeObserver().addOnGlobalLayoutListener(
                new EllipsizeLayoutListener(this, titleView));

        // Empty or null text keeps the current title.
        if (!TextUtils.isEmpty(text)) {
            titleView.setText(text);
        }
    }
}
