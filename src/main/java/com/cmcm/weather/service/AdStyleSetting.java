/*
 * Decides whether the weather library shows ads, and with which layout. It combines the remote
 * "ad_display" config with the stored first-launch time. isAdVisible allows ads only after a
 * configured delay since first launch. getAdLayout maps a style to a layout number, where -1 means
 * no ad; NativeAdLoader treats -1 as disabled.
 */
package com.cmcm.weather.service;

import android.util.Log;

import com.cmcm.weather.config.CloudConfigHelper;
import com.cmcm.weather.util.PrefUtils;
import com.obsarel.weather.bussiness.AdStyle;
import com.obsarel.weather.internal.ui.setting.SettingsDataProvider;

/**
 * settings for weather module.
 * 
 */
class AdStyleSetting extends SettingsDataProvider {
    
    final WeatherManager manager;
    
    AdStyleSetting(final WeatherManager manager) {
        this.manager = manager;
    }
 
    @Override
    public boolean isAdVisible(AdStyle adStyle) {
        if (!CloudConfigHelper.hasConfig("ad_display")) {
            return false;
        }
        
        long delayTimeInHours = CloudConfigHelper.getInt(
                "ad_display", "ad_display_time", 0);
        // A delay of 1000 hours or more turns ads off outright. Below that, the millisecond
        // product stays well inside long range: 999 h is 3,596,400,000 ms.
        if (delayTimeInHours >= 1000) {
            return false;
        }
        
        long currentTime = System.currentTimeMillis();
        // UpdateWidgetService writes the first-launch time only once a network is connected. Until
        // then this reads 0, so the elapsed time equals the current epoch time and any delay under
        // 1000 hours passes.
        long firstTime = PrefUtils.getLong(manager
                .context.getApplicationContext(),
                "app_first_launch_time", 0L);
        Log.d(WeatherManager.tag, "delay time==>"+delayTimeInHours + "interval time==>"+(currentTime - firstTime));
        // With a 24 h delay the threshold is 86,400,000 ms. A first launch 23 h ago gives false;
        // one 25 h ago gives true.
        if (currentTime - firstTime >= delayTimeInHours * 60L * 60L * 1000L) {
            return true;
        } else {
            return false;
        }
    }
    
    @Override
    public int getAdLayout(AdStyle adStyle) {
        switch (adStyle) {
            case NORMAL_1:
                return 6;
            
            case NORMAL_2:
                return 11;
        }
        
        // Every other style falls through to -1.
        return -1;
    }
}
