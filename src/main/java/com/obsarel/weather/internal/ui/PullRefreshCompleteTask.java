package com.obsarel.weather.internal.ui;

/**
 * Runs on the main thread 2.5 s after a pull, telling the listener the refresh ended and then
 * closing the indicator.
 */
class PullRefreshCompleteTask implements Runnable {
    final WeatherPullRefreshListener listener;

    PullRefreshCompleteTask(WeatherPullRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The UI listener is optional, so it is checked for null before being notified.
        if (this.listener.holder.layout.uiEventListener != null) {
            this.listener.holder.layout.uiEventListener.putIntSetting(this.listener.holder.layout.cityCode, this.listener.holder.layout.currentPage);
        }
        this.listener.holder.layout.pullRefreshView.onRefreshComplete();
    }
}
