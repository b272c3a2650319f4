/*
 * Runs on the main thread and passes loaded ads to handleAds only if the card is not yet bound,
 * the style matches the card's, its view still exists and the list is non-empty; otherwise the
 * result is dropped.
 */
package com.obsarel.weather.internal.ui.ad;

import com.obsarel.weather.bussiness.AdStyle;

import java.util.List;

class AdLoadedRunnable implements Runnable {
    final List ads;
    final AdLoadListener listener;
    final AdStyle adStyle;

    AdLoadedRunnable(AdLoadListener listener, AdStyle adStyle, List adData) {
        this.listener = listener;
        this.adStyle = adStyle;
        this.ads = adData;
    }

    @Override
    public void run() {
        if (listener.cardView.bound) {
            return;
        }
        if (adStyle != listener.cardView.adStyle) {
            return;
        }

        if (listener.cardView.getView() == null) {
            return;
        }

        if (ads != null && ads.size() > 0) {
            listener.cardView.handleAds(ads);
        }
    }
}
