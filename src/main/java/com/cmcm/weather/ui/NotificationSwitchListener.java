/*
 * Writes the notification switch's checked state to the NOTIFICAITION_SETTING_SWITH boolean
 * preference, the key WeatherSettingActivity reads, with a default of true, to set the switch when
 * the screen opens.
 */
package com.cmcm.weather.ui;

import android.widget.CompoundButton;

import com.cmcm.weather.util.PrefUtils;

class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final WeatherSettingActivity activity;

    NotificationSwitchListener(WeatherSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            PrefUtils.putBoolean(activity, "NOTIFICAITION_SETTING_SWITH", true);
        } else {
            PrefUtils.putBoolean(activity, "NOTIFICAITION_SETTING_SWITH", false);
        }
    }
}
