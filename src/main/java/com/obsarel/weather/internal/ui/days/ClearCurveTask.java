/*
 * Runnable that resets the owning DailyView's curve, and does nothing when the curve view is
 * absent.
 */
package com.obsarel.weather.internal.ui.days;

class ClearCurveTask implements Runnable {
    final DailyView owner;
    ClearCurveTask(DailyView daily) { owner = daily; }
    @Override
    public void run() {
        if (owner.curveView != null) {
            owner.curveView.reset();
        }
    }
}
