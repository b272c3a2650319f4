package com.obsarel.weather.internal.ui.pulltorefresh;

/**
 * Told when the user has pulled a PullToRefreshBase past its threshold and let go.
 */
public interface OnRefreshListener {

    /**
     * The header stays open until onRefreshComplete is called on refreshView.
     */
    void onRefresh(PullToRefreshBase refreshView);
}
