/*
 * Closes the pull-to-refresh indicator of the layout that owns the given weather update task.
 */
package com.obsarel.weather.internal.ui;

class RefreshDoneTask implements Runnable {
    final UpdateWeatherAsyncTask task;

    RefreshDoneTask(UpdateWeatherAsyncTask updateWeatherAsyncTask) {
        this.task = updateWeatherAsyncTask;
    }

    @Override
    public void run() {
        this.task.layout.pullRefreshView.onRefreshComplete();
    }

}
