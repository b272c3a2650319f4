/*
 * Runnable for the card's curve view's queue that frees that view's drawing cache when run.
 */
package com.obsarel.weather.internal.ui;

class DrawingCacheClearer implements Runnable {
    final WeeklyWeatherCard card;

    DrawingCacheClearer(WeeklyWeatherCard card) {
        this.card = card;
    }

    @Override
    public void run() {
        card.curveView.destroyDrawingCache();
    }
}
