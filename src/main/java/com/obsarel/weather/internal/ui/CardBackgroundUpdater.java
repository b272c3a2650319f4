/*
 * Runnable that reassigns card backgrounds in the list view. It skips the first card. The first
 * visible card after it gets the gradient mask, and every later card, plus any hidden card, gets
 * the normal mask.
 */
package com.obsarel.weather.internal.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.obsarel.weather.DrawableResourceIds;

/**
 * Gives the first visible card after the top one the gradient mask and every other card the normal mask.
 */
class CardBackgroundUpdater implements Runnable {
    CardBackgroundUpdater(final LinearLayoutForListView listView) { this.listView = listView; }

    @Override
    public final void run() {
        final Resources resources = listView.context != null ? listView.context.getResources() : null;
        // With one card or none there is nothing below the top card to style.
        if (resources != null && listView.cards.size() > 1) {
            // True until the first visible card takes the gradient.
            boolean gradientPending = true;
            // Example: cards [top, A gone, B visible, C visible] give A normal, B gradient, C
            // normal.
            for (int i = 1; i < listView.cards.size(); ++i) {
                final WeatherCard card = listView.cards.get(i);
                // Null cards and cards without views are skipped and don't use up the gradient.
                if (card != null && card.getView() != null) {
                    final Drawable backgroundNormal = resources.getDrawable(DrawableResourceIds.obsarel_weather_weather_mask_normal);
                    if (card.getView().getVisibility() == View.VISIBLE && gradientPending) {
                        final Drawable backgroundGradient = resources.getDrawable(DrawableResourceIds.obsarel_weather_weather_mask_gradient);
                        // View.setBackground exists only from API 16, so older releases use
                        // setBackgroundDrawable.
                        if (android.os.Build.VERSION.SDK_INT >= 16) {
                            card.getView().setBackground(backgroundGradient);
                        } else {
                            card.getView().setBackgroundDrawable(backgroundGradient);
                        }
                        gradientPending = false;
                    } else {
                        if (android.os.Build.VERSION.SDK_INT >= 16) {
                            card.getView().setBackground(backgroundNormal);
                        } else {
                            card.getView().setBackgroundDrawable(backgroundNormal);
                        }
                    }
                }
            }
        }
    }

    final LinearLayoutForListView listView;
}
