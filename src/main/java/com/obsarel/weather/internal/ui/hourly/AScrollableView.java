package com.obsarel.weather.internal.ui.hourly;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ListView;

/**
 * A list that can be told, through ScrollSelectionListener, to select a row once it has been laid
 * out.
 */
public abstract class AScrollableView extends ListView {
    /**
     * Row to select after the next layout; 0 until set.
     */
    int selectionPosition = 0;
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = null;

    public AScrollableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
