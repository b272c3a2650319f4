/*
 * Scrolls the given scroll view back to the top, choosing the call based on the platform level.
 */
package com.obsarel.weather.internal.ui;

import android.os.Build;

import com.obsarel.weather.internal.ui.pulltorefresh.ObservableScrollView;

class ScrollResetTask implements Runnable {
    final PageQuitTask quitTask;
    final ObservableScrollView scrollView;

    ScrollResetTask(PageQuitTask quitTask, ObservableScrollView observableScrollView) {
        this.quitTask = quitTask;
        this.scrollView = observableScrollView;
    }

    @Override
    public void run() {
        // setScrollY is only available from API 14
        if (Build.VERSION.SDK_INT >= 14) {
            this.scrollView.setScrollY(0);
        } else {
            // Older levels fall back to scrollTo, which also sets the horizontal offset to zero.
            this.scrollView.scrollTo(0, 0);
        }
    }
}
