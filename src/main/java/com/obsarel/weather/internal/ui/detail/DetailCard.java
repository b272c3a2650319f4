/*
 * Fills the detail card from the first daily entry and the first hourly entry. createRootView
 * inflates the layout, onViewCreated writes the four fixed labels and caches the eight value
 * views, and onWeatherDataLoaded later writes advice and values into those cached views. The card
 * hides itself when today's entry is missing and shows itself again after a later load that has
 * one, so it follows the latest data.
 */
package com.obsarel.weather.internal.ui.detail;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obsarel.weather.LayoutIds;
import com.obsarel.weather.StringIds;
import com.obsarel.weather.ViewIds;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;
import com.obsarel.weather.internal.ui.TemperatureFormatter;
import com.obsarel.weather.internal.ui.WeatherAdviceText;
import com.obsarel.weather.internal.ui.WeatherDataCallbackBase;

/**
 * Detail card: four rows of label, advice and value for the feels-like temperature, humidity,
 * pressure and UV index of today. Hidden while there is no daily data.
 */
public final class DetailCard extends WeatherDataCallbackBase {
    /**
     * Each row pairs an advice view with a value view; all eight stay null until onViewCreated
     * finds them in the inflated layout.
     */
    private TextView temperatureAdviceView = null;
    private TextView temperatureView = null;
    private TextView humidityAdviceView = null;
    private TextView humidityView = null;
    private TextView pressureAdviceView = null;
    private TextView pressureView = null;
    private TextView uvAdviceView = null;
    private TextView uvView = null;

    @Override
    protected View createRootView(LayoutInflater inflater, View parent) {
        // With a null root, the layout's own layout_ attributes are not turned into layout params
        // here, and the parent argument goes unused.
        return inflater.inflate(LayoutIds.obsarel_weather_card_weather_detail, null);
    }

    @Override
    protected void onViewCreated(View view) {
        ((TextView) view.findViewById(ViewIds.obsarel_weather_card_detail_view_temperature_text)).setText(StringIds.obsarel_weather_ad_weather_detail_feel_like);
        ((TextView) view.findViewById(ViewIds.obsarel_weather_card_detail_view_humidity_text)).setText(StringIds.obsarel_weather_ad_weather_detail_humidity);
        ((TextView) view.findViewById(ViewIds.obsarel_weather_card_detail_view_visibility_text)).setText(StringIds.obsarel_weather_detail_pressure);
        ((TextView) view.findViewById(ViewIds.obsarel_weather_card_detail_view_uv_text)).setText(StringIds.obsarel_weather_ad_weather_detail_uv_index);
        temperatureAdviceView = (TextView) view.findViewById(ViewIds.obsarel_weather_card_detail_view_temperature_warm);
        temperatureView = (TextView) view.findViewById(ViewIds.obsarel_weather_card_detail_view_temperature_temp);
        humidityAdviceView = (TextView) view.findViewById(ViewIds.obsarel_weather_card_detail_view_humidity_suitable);
        humidityView = (TextView) view.findViewById(ViewIds.obsarel_weather_card_detail_view_humidity_per);
        // The pressure row is bound to the layout's visibility views, matching the pressure label
        // written into the visibility text above.
        pressureAdviceView = (TextView) view.findViewById(ViewIds.obsarel_weather_card_detail_view_visibility_warming);
        pressureView = (TextView) view.findViewById(ViewIds.obsarel_weather_card_detail_view_visibility_km);
        uvAdviceView = (TextView) view.findViewById(ViewIds.obsarel_weather_card_detail_view_uv_safe);
        uvView = (TextView) view.findViewById(ViewIds.obsarel_weather_card_detail_view_uv_per);
    }

    @Override
    public void onWeatherDataLoaded(WeatherDailyData[] dailyDatas, WeatherAlertData[] alertDatas,
                                    WeatherHourlyData[] hourlyDatas, WeatherSunPhaseTimeData sunPhaseData) {
        // Without a view the cached fields may still be null, so the data is dropped rather than
        // written.
        if (getView() == null) {
            return;
        }
        if (dailyDatas == null || dailyDatas.length <= 0 || dailyDatas[0] == null) {
            setRootVisibility(View.GONE);
            return;
        }
        Resources resources = getView().getResources();
        WeatherDailyData today = dailyDatas[0];
        int feelsLike = today.getFeelsLike();
        int humidity = today.getHumidity();
        float pressure = today.getPressure();
        temperatureAdviceView.setText(WeatherAdviceText.getTemperatureAdvice(feelsLike));
        temperatureView.setText(TemperatureFormatter.formatTemperature(feelsLike, true));
        // Humidity advice weighs the current temperature as well as the humidity, while the
        // temperature row uses the feels-like value for both its advice and its number.
        humidityAdviceView.setText(WeatherAdviceText.getHumidityAdvice(today.getCurrentTemp(), humidity));
        humidityView.setText(WeatherAdviceText.getPercentText(humidity));
        pressureAdviceView.setText(WeatherAdviceText.getPressureWarning(pressure));
        // Pressure is rounded to a whole number before the unit is appended, e.g. 1013.6 becomes
        // "1014" followed by a space and the unit text.
        pressureView.setText(Math.round(pressure) + " " + resources.getString(StringIds.obsarel_weather_detail_pressure_unit));
        // UV comes from the first hourly entry; without one, both UV views keep whatever text they
        // held before, from an earlier load or from the layout.
        if (hourlyDatas != null && hourlyDatas.length > 0 && hourlyDatas[0] != null) {
            int uv = hourlyDatas[0].getUvIndex();
            uvAdviceView.setText(WeatherAdviceText.getUvAdvice(uv));
            uvView.setText(String.valueOf(uv));
        }
        setRootVisibility(View.VISIBLE);
    }
}
