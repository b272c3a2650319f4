/*
 * Fills the wind card from the first daily entry: the speed line picks a unit from the settings
 * and either reads the stored mph value or converts the km/h value, and the direction line tries a
 * named direction before a numeric one. Like the detail card, it returns while there is no view
 * and hides itself when today's entry is missing.
 */
package com.obsarel.weather.internal.ui.wind;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obsarel.weather.LayoutIds;
import com.obsarel.weather.StringIds;
import com.obsarel.weather.StringResourceIds;
import com.obsarel.weather.ViewIds;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;
import com.obsarel.weather.internal.ui.WeatherAdviceText;
import com.obsarel.weather.internal.ui.WeatherDataCallbackBase;
import com.obsarel.weather.runtime.ServiceRegistry;
import com.obsarel.weather.settings.WeatherSettings;

/**
 * Wind card: today's wind speed in the unit chosen in the settings, and the wind direction.
 * Hidden while there is no daily data.
 */
public final class WindCard extends WeatherDataCallbackBase {
    /**
     * Set in onViewCreated; onWeatherDataLoaded writes them only after getView() returns a view.
     */
    private TextView speedView = null;
    private TextView directionView = null;

    @Override
    protected View createRootView(LayoutInflater inflater, View parent) {
        return inflater.inflate(LayoutIds.obsarel_weather_card_weather_wind, null);
    }

    @Override
    protected void onViewCreated(View view) {
        speedView = (TextView) view.findViewById(ViewIds.weather_wind_windView);
        directionView = (TextView) view.findViewById(ViewIds.weather_wind_from);
    }

    @Override
    public void onWeatherDataLoaded(WeatherDailyData[] dailyDatas, WeatherAlertData[] alertDatas,
                                    WeatherHourlyData[] hourlyDatas, WeatherSunPhaseTimeData sunPhaseData) {
        if (getView() == null) {
            return;
        }
        if (dailyDatas == null || dailyDatas.length <= 0 || dailyDatas[0] == null) {
            setRootVisibility(View.GONE);
            return;
        }
        Resources resources = getView().getResources();
        WeatherDailyData today = dailyDatas[0];

        // The settings keep the index of the chosen unit in wind_speed_unit; km/h without them.
        String unit = resources.getString(StringIds.obsarel_wind_speed_km_unit);
        String[] units = resources.getStringArray(StringResourceIds.wind_speed_unit);
        WeatherSettings settings = ServiceRegistry.getInstance().getWeatherSettings();
        // The stored value indexes the unit array only when in range; e.g. with three units, 1
        // picks units[1] while -1 or 3 keep km/h. Missing settings also keep km/h.
        if (settings != null && settings.getVersion() >= 0 && settings.getVersion() < units.length) {
            unit = units[settings.getVersion()];
        }
        // The chosen unit is matched by its display string: the mph string reads the stored mph
        // speed, and any other unit converts the km/h speed into that unit.
        String speed = unit.equals(resources.getString(StringIds.obsarel_wind_speed_mph_unit))
                ? today.getWindSpeedMph() : WeatherAdviceText.convertWindSpeed(today.getWindSpeedKph(), unit);
        speedView.setText(resources.getString(StringIds.obsarel_weather_ad_wind_speed) + " "
                + (speed == null ? "" : speed + " " + unit));

        // Codes 0 to 9 have a name; any other code is shown as sixteenths.
        int direction = today.getWindDirection();
        String directionText = WeatherAdviceText.getWindFromText(direction);
        if (directionText == null) {
            directionText = WeatherAdviceText.getWindDirectionText(direction);
        }
        directionView.setText(resources.getString(StringIds.obsarel_weather_ad_wind_direction) + " " + directionText);
        // Shown only after both lines are written, so a card hidden by an earlier empty load comes
        // back.
        setRootVisibility(View.VISIBLE);
    }
}
