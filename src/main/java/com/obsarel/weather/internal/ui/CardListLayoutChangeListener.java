/*
 * Forwards all nine coordinates, unchanged, to layoutCards on the list view it reaches through the
 * task's layout.
 */
package com.obsarel.weather.internal.ui;

import android.view.View;

/**
 * Passes each layout change of the card list on to its cards.
 */
class CardListLayoutChangeListener implements View.OnLayoutChangeListener {
    final InitCardListTask task;

    CardListLayoutChangeListener(InitCardListTask task) {
        this.task = task;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A change that arrives while the layout holds no list view is dropped, not queued.
        if (this.task.layout.listView != null) {
            this.task.layout.listView.layoutCards(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        }
    }
}
