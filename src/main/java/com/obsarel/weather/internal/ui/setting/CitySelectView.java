/*
 * Contract for a settings page that picks a city, exposing its city code, its icon and
 * location-row visibility, and the receiver of its UI events.
 */
package com.obsarel.weather.internal.ui.setting;

import com.obsarel.weather.internal.api.WeatherReporter;

public interface CitySelectView extends SettingPageView {
    public void setCityCode(String cityCode);

    public String getCityCode();

    public void setSettingIconVisibility(int visibility);

    public void setBackIconVisibility(int visibility);

    public void setLocationViewVisible(boolean isVisible);

    public void setUIEventListener(WeatherReporter weatherReporter);
}
