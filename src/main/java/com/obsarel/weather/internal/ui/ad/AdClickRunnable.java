package com.obsarel.weather.internal.ui.ad;

import com.obsarel.weather.internal.logic.WeatherLog;

 /**
  * Given to the ad's registerView by bindAd; a click sets displayState to 5, which updatePosition
  * and onHide then leave unchanged.
  */
 class AdClickRunnable implements Runnable {
    final AdCardView cardView;

    AdClickRunnable(AdCardView adCardView) {
        this.cardView = adCardView;
    }

    @Override
    public final void run() {

        WeatherLog.info("AdCardBig" + cardView.adStyle.getValue(), "8. 我点击了广告！！！");
        cardView.displayState = 5;
    }
}
