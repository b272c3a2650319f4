package com.obsarel.weather.internal.ui;

import com.obsarel.weather.internal.logic.WeatherLog;
import com.obsarel.weather.internal.ui.animation.WeatherAnimUtils;
import com.obsarel.weather.runtime.BackgroundHandler;

/**
 * Picks the animation type from today's first weather type and has the host view load the new
 * effect when the type changes.
 */
class UpdateWeatherAnimTask implements Runnable {
    final WeatherMainLayout layout;

    UpdateWeatherAnimTask(WeatherMainLayout weatherMainLayout) {
        this.layout = weatherMainLayout;
    }

    @Override
    public void run() {
        WeatherLog.info(WeatherMainLayout.TAG, "lgy mUpdateWeatherAnimRunnable " + this.layout.cityCode);
        // Each step is guarded: unsupported SDK, empty daily data, a null first day, or no day
        // weather types all leave the animation unchanged.
        if (WeatherAnimUtils.isSdkSupported() && this.layout.dailyDatas != null && this.layout.dailyDatas.length > 0 && this.layout.dailyDatas[0] != null && this.layout.dailyDatas[0].getDayWeatherTypes() != null && this.layout.dailyDatas[0].getDayWeatherTypes().length > 0) {
            int dayTypes = this.layout.dailyDatas[0].getDayWeatherTypes()[0];
            // The type from the first day's first weather code is then adjusted for night.
            this.layout.animType = this.layout.adjustForNight(WeatherAnimUtils.getWeatherAnimType(dayTypes));
            boolean hasChange = this.layout.animHostView.switchAnim(this.layout.animType);
            WeatherLog.debug("WeatherAnim", "updateWeatherAnim curAnimType " + this.layout.animType + "  hasChange " + hasChange);
            // Only an actual change of type, with its animation ready, triggers the load.
            if (hasChange) {
                boolean enableAnim = WeatherAnimUtils.isAnimReady(this.layout.animType);
                WeatherLog.debug("WeatherAnim", "enableAnim " + enableAnim);
                if (enableAnim) {
                    // Removing before posting keeps at most one pending load.
                    BackgroundHandler.getInstance().removeMainCallback(this.layout.animCheckResourceRunnable);
                    BackgroundHandler.getInstance().postInMainThread(this.layout.animCheckResourceRunnable);
                }
            }
        }
    }
}
