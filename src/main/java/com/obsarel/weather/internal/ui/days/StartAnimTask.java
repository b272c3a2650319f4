/*
 * Runnable that restarts the owning DailyView's curve animation with its stored temperatures, and
 * logs when the curve view is missing.
 */
package com.obsarel.weather.internal.ui.days;

import android.util.Log;

class StartAnimTask implements Runnable {
    final DailyView owner;
    StartAnimTask(DailyView daily) { owner = daily; }
    @Override
    public void run() {
        if (owner.curveView == null) {
            Log.i("obsarel_weather_curve", "weather curve view null");
        } else {
            if (owner.curveView.getAnimation() != null) {
                owner.curveView.getAnimation().cancel();
            }
            // setTemperature below calls beginAnimation again with the new targets, so the
            // starting line comes from the new data.
            owner.curveView.beginAnimation();
            owner.curveView.setTemperature(owner.highTemps, owner.lowTemps, true);
            Log.i("obsarel_weather_curve", "weather curve view start anim");
        }
    }
}
