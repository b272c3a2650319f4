/*
 * Applies a choice from the temperature popup: it closes the overlay, stores the choice through
 * setShowNotification and updates the description text, then calls WeatherEventManager's
 * onSettingsChanged and notifyCityChanged.
 */
package com.cmcm.weather.ui;

import com.cmcm.weather.R;
import com.obsarel.weather.internal.ui.setting.OptionSelectListener;
import com.obsarel.weather.event.WeatherEventManager;

class TemperatureSelectListener implements OptionSelectListener {
    final WeatherSettingActivity activity;

    TemperatureSelectListener(WeatherSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int selectedId) {
        activity.hideOverlay();
        // Id 0 is the Fahrenheit option and 1 the Celsius option, as added in
        // initTemperaturePopup; 0 stores true and any other id stores false.
        if (selectedId == 0) {
            activity.settings.setShowNotification(true);
            activity.temperatureDesc.setText(activity.getString(R.string.obsarel_setting_fahrenheit_txt));
        } else {
            activity.settings.setShowNotification(false);
            activity.temperatureDesc.setText(String.format(activity.getString(R.string.obsarel_setting_celsius_txt), selectedId));
        }
        //通知温度发生了变化
        WeatherEventManager.getInstance().onSettingsChanged();
        WeatherEventManager.getInstance().notifyCityChanged();
    }
}
