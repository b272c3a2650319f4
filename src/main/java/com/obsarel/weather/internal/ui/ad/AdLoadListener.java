/*
 * Receives the ads AdManager loads for a style and posts them, with that style, to the main
 * thread, where AdLoadedRunnable hands them to this listener's card.
 */
package com.obsarel.weather.internal.ui.ad;

import com.obsarel.weather.bussiness.AdStyle;
import com.obsarel.weather.bussiness.AdStyleListener;
import com.obsarel.weather.runtime.BackgroundHandler;

import java.util.List;

class AdLoadListener implements AdStyleListener {
    final AdCardView cardView;

    AdLoadListener(AdCardView adCardView) {
        this.cardView = adCardView;
    }

    @Override
    public void onAdsLoaded(AdStyle adStyle, List adData) {



        BackgroundHandler.getInstance().postInMainThread(new AdLoadedRunnable(this, adStyle, adData));
    }
}
