package com.obsarel.weather.internal.ui;

import android.view.View;
import android.widget.TextView;

/**
 * Tapping a long alert description opens it to its full length; tapping again folds it back to
 * three lines.
 */
class AlertDescriptionClickListener implements View.OnClickListener {
    private static final int FOLDED_LINES = 3;

    final AlertCard card;
    final TextView descriptionView;
    /**
     * Starts false, so the first tap always expands, whatever line limit the view had before.
     */
    private boolean expanded = false;

    AlertDescriptionClickListener(AlertCard card, TextView descriptionView) {
        this.card = card;
        this.descriptionView = descriptionView;
    }

    @Override
    public void onClick(View view) {
        expanded = !expanded;
        // setMaxLines requests a new layout, so the card and the list below it resize.
        descriptionView.setMaxLines(expanded ? Integer.MAX_VALUE : FOLDED_LINES);
    }
}
