/*
 * The listener hub runs this callback after a settings change; for one view holder it walks every
 * weather view and notifies each non-null one.
 */
package com.obsarel.weather.event;

import com.obsarel.weather.internal.ui.setting.CitySelectView;
import com.obsarel.weather.runtime.ListenerCallback;
import com.obsarel.weather.runtime.WeatherViewHolder;

import java.util.List;

class SettingsRefreshListener implements ListenerCallback {
    final WeatherEventManager manager;

    SettingsRefreshListener(WeatherEventManager manager) {
        this.manager = manager;
    }

    @Override
    public void onListener(WeatherViewHolder viewHolder) {
        if (viewHolder != null) {
            // Each element is treated as a CitySelectView and then cast to WeatherCallback, so
            // every view in the holder must be both, or the cast throws.
            List<CitySelectView> list = (List<CitySelectView>) viewHolder.getWeatherViews();
            for (CitySelectView citySelectView : list) {
                if (citySelectView != null) {
                    ((WeatherCallback) citySelectView).onSettingsChanged();
                }
            }

        }
    }
}
