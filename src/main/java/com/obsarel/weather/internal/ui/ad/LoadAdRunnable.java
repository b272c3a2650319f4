/*
 * Posted by AdCard.scheduleLoadAd; calls onLoadAd with the page index last selected.
 */
package com.obsarel.weather.internal.ui.ad;

final class LoadAdRunnable implements Runnable {

    final AdCard adCard;

    LoadAdRunnable(AdCard adCard) {
        this.adCard = adCard;
    }

    @Override
    public final void run() {
        adCard.onLoadAd(adCard.pageIndex);
    }
}
