/*
 * Handles taps on the tip card's button: it marks the owning card as clicked, which the card's
 * onStop reads, and opens the card's target URL.
 */
package com.obsarel.weather.internal.ui;

import android.view.View;

import com.obsarel.weather.util.IntentUtils;

class TipsButtonListener implements View.OnClickListener {

    final TipsCard owner;

    TipsButtonListener(TipsCard owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {

        owner.clicked = true;

        IntentUtils.openUrl(owner.adTarget, owner.adTarget, owner.context);
    }

}
