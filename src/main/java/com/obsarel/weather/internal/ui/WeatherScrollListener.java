package com.obsarel.weather.internal.ui;

import com.obsarel.weather.infoc.UpslideReport;
import com.obsarel.weather.internal.ui.pulltorefresh.ObservableScrollView;
import com.obsarel.weather.internal.ui.pulltorefresh.OnScrollChangedListener;

/**
 * Forwards scroll changes to the card list and animation view, and sends one-time reports for the
 * first downward scroll and for reaching the bottom.
 */
class WeatherScrollListener
        implements OnScrollChangedListener {
    final LayoutInitRunnable page;

    WeatherScrollListener(LayoutInitRunnable runnable) {
        this.page = runnable;
    }

    @Override
    public void onScrollChanged(ObservableScrollView observableScrollView, int x, int y, int oldX, int oldY) {
        // Only a downward scroll (y increasing) counts, and it is reported once per visit.
        if (!this.page.layout.scrollReported && y > oldY) {
            this.page.layout.scrollReported = true;
            new UpslideReport()
                    .setIsAction(1)
                    .report();
        }
        if (this.page.layout.listView != null) {
            this.page.layout.listView.onScrollChanged(observableScrollView, x, y, oldX, oldY);
            // Scrolled to the very bottom of the card list
            if (y == this.page.layout.listView.getHeight() - this.page.layout.pullRefreshView.getHeight() && !this.page.layout.bottomReported) {
                this.page.layout.bottomReported = true;
                new UpslideReport()
                        .setIsAction(3)
                        .report();
            }
        }
        this.page.layout.animHostView.setAnimParam(y);
        // Once set, hasScrolled stays true until EnterWeatherPageTask clears it on the next visit.
        if (y > 0) {
            this.page.layout.hasScrolled = true;
        }
    }
}
