/*
 * Resumes the layout's weather animation when run, but only if isResumed is set; otherwise the
 * post does nothing.
 */
package com.obsarel.weather.internal.ui;

import com.obsarel.weather.internal.logic.WeatherLog;

class WeatherAnimTask implements Runnable {
    final WeatherMainLayout layout;

    WeatherAnimTask(WeatherMainLayout weatherMainLayout) {
        this.layout = weatherMainLayout;
    }

    @Override
    public final void run() {
        WeatherLog.info(WeatherMainLayout.TAG, "lgy mWeatherAnimRunnable " + this.layout.cityCode);
        if (this.layout.isResumed) {
            this.layout.animHostView.resumeAnim();
        }
    }
}
