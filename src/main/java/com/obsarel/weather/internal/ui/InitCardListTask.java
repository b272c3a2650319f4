/*
 * Stores the found view in layout.listView, where the enter, resume, quit, update-cards and scroll
 * handlers read it, and only sets it up when it exists.
 */
package com.obsarel.weather.internal.ui;

import android.os.Build;

import com.obsarel.weather.ViewIds;
import com.obsarel.weather.internal.logic.WeatherLog;

/**
 * Finds the card list view, then loads its cards and queues their update.
 */
class InitCardListTask implements Runnable {
    final WeatherMainLayout layout;

    InitCardListTask(WeatherMainLayout weatherMainLayout) {
        this.layout = weatherMainLayout;
    }

    @Override
    public void run() {
        WeatherLog.info(WeatherMainLayout.TAG, "lgy mInitCardListViewRunnable " + this.layout.cityCode);
        this.layout.listView = (LinearLayoutForListView) this.layout.findViewById(ViewIds.obsarel_weather_layout_card_listview);
        // If the view is missing, listView stays null and every handler that checks it skips its
        // card work.
        if (this.layout.listView != null) {
            // addOnLayoutChangeListener is only available from API 11
            if (Build.VERSION.SDK_INT >= 11) {
                this.layout.listView.addOnLayoutChangeListener(new CardListLayoutChangeListener(this));
            }
            this.layout.listView.loadCards();
            this.layout.postUpdateCards();
        }
    }
}
