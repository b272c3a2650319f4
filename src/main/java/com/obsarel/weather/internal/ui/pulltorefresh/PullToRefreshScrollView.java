/*
 * Supplies PullToRefreshBase with an ObservableScrollView and tells it when that view rests at the
 * edge a pull may start from.
 */
package com.obsarel.weather.internal.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Pull-to-refresh around an ObservableScrollView. Children given to this view in a layout go into
 * the scroll view.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ObservableScrollView(context);
    }

    @Override
    protected boolean isReadyForPull(Mode mode) {
        ScrollView scrollView = getRefreshableView();
        if (mode == Mode.PULL_FROM_END) {
            View child = scrollView.getChildAt(0);
            // Ready at the end once the scroll offset reaches child height minus viewport height,
            // e.g. 2000 - 800 = 1200; with no child it is never ready.
            return child != null && scrollView.getScrollY() >= child.getHeight() - scrollView.getHeight();
        }
        return scrollView.getScrollY() == 0;
    }
}
