/*
 * Runs after a pull-to-refresh: saves the city's current page index through the UI event listener
 * if one is set, then closes the refresh indicator in either case.
 */
package com.obsarel.weather.internal.ui;

class PullRefreshCompleteTask implements Runnable {
    final WeatherPullRefreshListener listener;

    PullRefreshCompleteTask(WeatherPullRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.listener.initTask.layout.uiEventListener != null) {
            this.listener.initTask.layout.uiEventListener.putIntSetting(this.listener.initTask.layout.cityCode, this.listener.initTask.layout.currentPage);
        }
        this.listener.initTask.layout.pullRefreshView.onRefreshComplete();
    }
}
