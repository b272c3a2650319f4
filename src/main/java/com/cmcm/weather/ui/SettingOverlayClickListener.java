/*
 * Closes the settings popup when the dimmed overlay behind it is clicked, by calling hideOverlay
 * on the settings activity.
 */
package com.cmcm.weather.ui;

import android.view.View;

class SettingOverlayClickListener implements View.OnClickListener {
    final WeatherSettingActivity activity;

    SettingOverlayClickListener(WeatherSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideOverlay();
    }
}
