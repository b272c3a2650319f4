/*
 * Posted by WeatherHourlyCardView.resetScroll, it scrolls the card's horizontal scroll view back
 * to its left edge.
 */
package com.obsarel.weather.internal.ui.hourly;

class ScrollResetRunnable implements Runnable {
    final WeatherHourlyCardView card;

    ScrollResetRunnable(WeatherHourlyCardView card) {
        this.card = card;
    }

    @Override
    public void run() {
        card.scrollView.scrollTo(0, 0);
    }
}
