/*
 * Loads the weather animation for the layout's current animType, then schedules the layout's
 * weatherAnimRunnable on the main thread to run one second later. The resource readiness check is
 * only logged and does not decide whether loadAnim runs.
 */
package com.obsarel.weather.internal.ui;

import com.obsarel.weather.internal.logic.WeatherLog;
import com.obsarel.weather.internal.ui.animation.WeatherAnimUtils;
import com.obsarel.weather.runtime.BackgroundHandler;

class AnimResourceAsyncCheckTask implements Runnable {
    final WeatherMainLayout layout;

    AnimResourceAsyncCheckTask(WeatherMainLayout weatherMainLayout) {
        this.layout = weatherMainLayout;
    }

    @Override
    public void run() {
        WeatherLog.info(WeatherMainLayout.TAG, "lgy mUpdateWeatherAnimCheckResourceAsyncRunnable " + this.layout.cityCode);
        // The result of this check only feeds the debug log; loadAnim below runs either way.
        WeatherLog.debug("WeatherAnim", "resourceExist " + WeatherAnimUtils.isResourcesReady(this.layout.context, this.layout.animType));
        this.layout.animHostView.loadAnim();
        // The one-second delay gives loadAnim (which initializes the effect) time before
        // weatherAnimRunnable restarts the animation.
        BackgroundHandler.getInstance().postInMainThreadDelayed(this.layout.weatherAnimRunnable, 1000L);
    }
}
