/*
 * Adds nothing to SettingPageView; KWeatherSettingsLayout implements it as the settings page.
 */
package com.obsarel.weather.internal.ui.setting;

public interface WeatherSettingView extends SettingPageView {

}
