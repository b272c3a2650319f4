/*
 * Receiver that UpdateWidgetService registers for weather-data and city-change broadcasts. For
 * either action, it refreshes the widget state with argument 2 and re-evaluates the notification.
 */
package com.cmcm.weather.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cmcm.weather.dump.DumpLog;
import com.cmcm.weather.notification.NotificationHelper;
import com.cmcm.weather.util.PrefUtils;
import com.cmcm.weather.util.TemperatureUtils;

/**
 * broadcast when user changed weather setting.
 * 
 */
class WeatherSettingReceiver extends BroadcastReceiver {
    
    final UpdateWidgetService service;
    
    WeatherSettingReceiver(final UpdateWidgetService service) {
        this.service = service;
    }
    
    @Override
    public void onReceive(final Context context, final Intent intent) {
        DumpLog.debug(UpdateWidgetService.tag, "mWeatherSettingBroadcastReceiver action: "+intent.getAction());

        // Only the city-change action rewrites settings_temperature_unit, storing "1" when Celsius
        // is in use and "0" otherwise. The 7-day data change skips this.
        if (intent.getAction().equals("action_com_cmcm_cmlocker_weather_setting_city_change")) {
            // sync the stored temperature unit
            PrefUtils.putString(context, "settings_temperature_unit",
                    TemperatureUtils.isUseCelsius()? "1" : "0");
        }
        
        // The refresh runs before the notification update for both actions.
        service.weatherProvider.refresh(2);
        
        // update local notification
        NotificationHelper.getInstance().showNotificationIfNeeded();
    }
}
