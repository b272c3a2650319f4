/*
 * Runnable that holds one pair of high and low temperature arrays and a flag, and passes them to
 * the card's curve view when it runs on that view's queue.
 */
package com.obsarel.weather.internal.ui;

class TemperatureUpdater implements Runnable {
    final WeeklyWeatherCard owner;
    final int[] highTemperatures;
    final int[] lowTemperatures;
    final boolean useCelsius;

    TemperatureUpdater(WeeklyWeatherCard owner, int[] highTemperatures, int[] lowTemperatures, boolean useCelsius) {
        this.owner = owner;
        this.highTemperatures = highTemperatures;
        this.lowTemperatures = lowTemperatures;
        this.useCelsius = useCelsius;
    }

    @Override
    public final void run() {
        // The card's curveView is read when the runnable runs, not when it is built, so a null
        // view at that point drops the update.
        if (owner.curveView != null) {
            owner.curveView.setTemperature(highTemperatures, lowTemperatures, useCelsius);
        }
    }
}
