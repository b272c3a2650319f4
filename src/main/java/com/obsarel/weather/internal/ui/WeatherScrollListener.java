/*
 * Handles scrolling of the weather page. It sends each one-shot upslide report (first upward
 * scroll, reaching the bottom) once per visit, passes the scroll on to the card list, gives the
 * offset to the animation, and records whether the page has left the top.
 */
package com.obsarel.weather.internal.ui;

import com.obsarel.weather.infoc.UpslideReport;
import com.obsarel.weather.internal.ui.pulltorefresh.ObservableScrollView;
import com.obsarel.weather.internal.ui.pulltorefresh.OnScrollChangedListener;

class WeatherScrollListener
        implements OnScrollChangedListener {
    final LayoutInitRunnable initTask;

    WeatherScrollListener(LayoutInitRunnable runnable) {
        this.initTask = runnable;
    }

    @Override
    public void onScrollChanged(ObservableScrollView observableScrollView, int x, int y, int oldX, int oldY) {
        // y > oldY means the offset grew, for example from 0 to 40; scrolling back toward the top
        // does not count.
        if (!this.initTask.layout.scrollReported && y > oldY) {
            this.initTask.layout.scrollReported = true;
            new UpslideReport()
                    .setIsAction(1)
                    .report();
        }
        if (this.initTask.layout.listView != null) {
            this.initTask.layout.listView.onScrollChanged(observableScrollView, x, y, oldX, oldY);
            // Scrolled to the very bottom of the card list
            if (y == this.initTask.layout.listView.getHeight() - this.initTask.layout.pullRefreshView.getHeight() && !this.initTask.layout.bottomReported) {
                this.initTask.layout.bottomReported = true;
                new UpslideReport()
                        .setIsAction(3)
                        .report();
            }
        }
        this.initTask.layout.animHostView.setAnimParam(y);
        if (y > 0) {
            this.initTask.layout.hasScrolled = true;
        }
    }
}
