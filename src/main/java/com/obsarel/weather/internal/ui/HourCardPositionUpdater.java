package com.obsarel.weather.internal.ui;

import android.view.View;

/**
 * Pushes the hour card down while the tips card or the alert card is visible.
 */
class HourCardPositionUpdater implements Runnable {
    HourCardPositionUpdater(final LinearLayoutForListView listView) { this.listView = listView; }

    @Override
    public void run() {
        // Either card being visible is enough. A null card, or one with no view, counts as not
        // visible.
        if ((listView.tipsCard != null && listView.tipsCard.getView() != null && listView.tipsCard.getView().getVisibility() == View.VISIBLE)
                || (listView.alertCard != null && listView.alertCard.getView() != null && listView.alertCard.getView().getVisibility() == View.VISIBLE)) {
            // Called on every run, even when the result matches the previous one.
            listView.setHourCardDown(true);
        } else {
            listView.setHourCardDown(false);
        }
    }

    /**
     * Read on every run, so visibility is checked when the task runs, not when it is built.
     */
    final LinearLayoutForListView listView;
}
