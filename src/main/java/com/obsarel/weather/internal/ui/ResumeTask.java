/*
 * Resumes the weather page: marks the layout as resumed, restarts the cards if the list exists,
 * and resumes the animation.
 */
package com.obsarel.weather.internal.ui;

import com.obsarel.weather.internal.logic.WeatherLog;

class ResumeTask implements Runnable {
    final WeatherMainLayout layout;

    ResumeTask(WeatherMainLayout weatherMainLayout) {
        this.layout = weatherMainLayout;
    }

    @Override
    public void run() {
        WeatherLog.info(WeatherMainLayout.TAG, "lgy mResumeRunnable " + this.layout.cityCode + " height: " + this.layout.pullRefreshView.getHeight());
        // WeatherAnimTask only resumes the animation while this flag is true.
        this.layout.isResumed = true;
        if (this.layout.listView != null) {
            this.layout.listView.startCards();
        }
        this.layout.animHostView.resumeAnim();
    }
}
