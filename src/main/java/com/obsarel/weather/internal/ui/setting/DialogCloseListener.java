/*
 * Closes the settings overlay when its backdrop is tapped, by calling dismissDialog on the layout
 * that opened it.
 */
package com.obsarel.weather.internal.ui.setting;

import android.view.View;

class DialogCloseListener implements View.OnClickListener {
    final KWeatherSettingsLayout settingsLayout;


    DialogCloseListener(KWeatherSettingsLayout settingsLayout) {
        this.settingsLayout = settingsLayout;
    }

    @Override
    public void onClick(View v) {
        this.settingsLayout.dismissDialog();
    }
}
