/*
 * Applies a choice from the wind speed popup: it closes the overlay, shows the chosen unit, stores
 * the index through setRefreshInterval, then calls WeatherEventManager's onSettingsChanged and
 * notifyCityChanged.
 */
package com.cmcm.weather.ui;

import com.obsarel.weather.event.WeatherEventManager;
import com.obsarel.weather.internal.ui.setting.OptionSelectListener;

class WindSpeedSelectListener implements OptionSelectListener {
    final WeatherSettingActivity activity;
    final String[] windSpeedUnits;

    WindSpeedSelectListener(WeatherSettingActivity activity, String[] windSpeedUnits) {
        this.activity = activity;
        this.windSpeedUnits = windSpeedUnits;
    }

    @Override
    public void onOptionSelected(int selectedId) {
        activity.hideOverlay();
        // selectedId is an index into windSpeedUnits, since initWindSpeedPopup gave each option
        // its array position as its id; for example, the third unit has id 2.
        activity.windSpeedText.setText(windSpeedUnits[selectedId]);
        activity.settings.setRefreshInterval(selectedId);
        //通知city data更新了
        WeatherEventManager.getInstance().onSettingsChanged();
        WeatherEventManager.getInstance().notifyCityChanged();
    }
}
