package com.obsarel.weather.internal.ui.pulltorefresh;

/**
 * Receives every scroll position change of an ObservableScrollView.
 */
public interface OnScrollChangedListener {

    /**
     * l and t are the new scroll offsets, oldl and oldt the previous ones.
     */
    void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt);
}
