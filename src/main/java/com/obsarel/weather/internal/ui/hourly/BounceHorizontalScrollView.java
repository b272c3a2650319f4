package com.obsarel.weather.internal.ui.hourly;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The horizontal scroller of the hourly card; WeatherHourlyCardView fills it and snaps it to the
 * columns.
 */
public class BounceHorizontalScrollView extends HorizontalScrollView {

    public BounceHorizontalScrollView(Context context) {
        super(context);
    }

    /**
     * This constructor is the one used when the view is inflated from XML.
     */
    public BounceHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
