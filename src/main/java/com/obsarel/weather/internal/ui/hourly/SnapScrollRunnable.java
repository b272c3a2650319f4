/*
 * Snaps the card's scroll view to the nearest column boundary, unless it already rests at its
 * rightmost scroll position.
 */
package com.obsarel.weather.internal.ui.hourly;

class SnapScrollRunnable implements Runnable {
    final WeatherHourlyCardView card;

    SnapScrollRunnable(WeatherHourlyCardView card) {
        this.card = card;
    }

    @Override
    public void run() {
        int scrollX = card.scrollView.getScrollX();
        // The rightmost position is the paint view's width minus the scroll view's width.
        if (scrollX != card.paintView.getMeasuredWidth() - card.scrollView.getMeasuredWidth()) {
            int columnWidth = HourlyDataPaintView.columnWidth;
            // With 50 px columns, scrollX 130 gives mod 30 and scrolls +20 to 150, while scrollX
            // 110 gives mod 10 and scrolls -10 to 100.
            int mod = scrollX % columnWidth;
            int halfColumnWidth = columnWidth / 2;
            if (mod < halfColumnWidth) {
                card.scrollView.smoothScrollBy(-mod, 0);
            } else {
                card.scrollView.smoothScrollBy(columnWidth - mod, 0);
            }
        }
    }
}
