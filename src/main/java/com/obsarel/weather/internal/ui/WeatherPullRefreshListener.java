package com.obsarel.weather.internal.ui;

import com.obsarel.weather.infoc.UpslideReport;
import com.obsarel.weather.internal.ui.pulltorefresh.OnRefreshListener;
import com.obsarel.weather.internal.ui.pulltorefresh.PullToRefreshBase;
import com.obsarel.weather.runtime.BackgroundHandler;

/**
 * Handles a pull-to-refresh gesture on the weather page: re-reads the page's data, schedules the
 * host's refresh from the server and the closing of the indicator, and reports the pull once per
 * page visit.
 */
class WeatherPullRefreshListener
        implements OnRefreshListener {
    final LayoutInitRunnable initTask;

    WeatherPullRefreshListener(LayoutInitRunnable runnable) {
        this.initTask = runnable;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // The refresh indicator is closed after a fixed delay
        BackgroundHandler.getInstance().postInMainThreadDelayed(new PullRefreshCompleteTask(this), 2500L);
        this.initTask.layout.updateWeather();
        // The flag limits the pull report to once per visit; EnterWeatherPageTask clears it and
        // PageQuitTask sets it.
        if (!this.initTask.layout.pullRefreshReported) {
            this.initTask.layout.pullRefreshReported = true;
            new UpslideReport()
                    .setIsAction(2)
                    .report();
        }
    }
}
