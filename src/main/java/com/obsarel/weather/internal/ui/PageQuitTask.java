/*
 * Cleans up when the user leaves the weather page: posts a scroll back to the top, finishes the
 * cards, reports the stay time if it is still unreported, and marks the page inactive.
 */
package com.obsarel.weather.internal.ui;

import com.obsarel.weather.internal.logic.WeatherLog;
import com.obsarel.weather.internal.ui.pulltorefresh.ObservableScrollView;

class PageQuitTask implements Runnable {
    final WeatherMainLayout layout;

    PageQuitTask(WeatherMainLayout weatherMainLayout) {
        this.layout = weatherMainLayout;
    }

    @Override
    public void run() {
        WeatherLog.info(WeatherMainLayout.TAG, "lgy mQuitRunnable " + this.layout.cityCode);
        if (this.layout.pullRefreshView != null) {
            ObservableScrollView scrollView = (ObservableScrollView) this.layout.pullRefreshView
                    .getRefreshableView();
            if (scrollView != null) {
                // Posted through the view rather than run inline, so the scroll reset runs later
                // on the view's UI thread.
                this.layout.pullRefreshView.post(new ScrollResetTask(this, scrollView));
            }
        }
        if (this.layout.listView != null) {
            this.layout.listView.finishCards();
        }
        // Stay time is reported once per visit: EnterWeatherPageTask clears stayTimeReported and
        // reportStayTime sets it.
        if (!this.layout.stayTimeReported) {
            this.layout.reportStayTime();
        }
        // Setting these flags to true blocks any further pull, scroll or bottom report after
        // leaving, until EnterWeatherPageTask clears them again.
        this.layout.pullRefreshReported = true;
        this.layout.scrollReported = true;
        this.layout.bottomReported = true;
        this.layout.pageActive = false;
    }
}
