/*
 * Feeds weather data into a life-index card. createRootView inflates the layout, and onViewCreated
 * hides it and hands the context and then the style to the WeatherLifeIndexCardView.
 * onWeatherDataLoaded shows the card and pushes values from the first daily and hourly entries
 * into the view. onStart posts a CardStartTask that resets the view, and onShow turns on marquee
 * scrolling. cardView is assigned only in onViewCreated, so every other callback depends on that
 * having run first.
 */
package com.obsarel.weather.internal.ui.lifeindex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.obsarel.weather.LayoutIds;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;
import com.obsarel.weather.internal.ui.WeatherDataCallbackBase;

/**
 * Binds today's daily entry and the first hourly entry to a WeatherLifeIndexCardView. The style is
 * fixed at construction and handed to the view in onViewCreated.
 */
public final class LifeIndexCard extends WeatherDataCallbackBase {

    /**
     * Kept only to be passed to the view in onViewCreated; the view maps 0, 1 and 2 to its three
     * layouts.
     */
    private int style;
    private final Context context;
    /**
     * Package-visible so CardStartTask can reach the view when its posted task runs.
     */
    WeatherLifeIndexCardView cardView;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public LifeIndexCard(final Context context, int styleId) {
        super();
        this.style = styleId;
        this.context = context;
    }

    @Override
    protected final void onViewCreated(final View view) {
        //对view中元素做一些处理
        view.setVisibility(View.GONE);
        cardView = (WeatherLifeIndexCardView) view;
        // The context must be set before setStyle. setStyle stores the style but skips every
        // title, icon and label update while the view's context is null.
        cardView.setContext(this.context);
        cardView.setStyle(this.style);
    }

    @Override
    public void onWeatherDataLoaded(WeatherDailyData[] weatherDailyDataArray,
                                    WeatherAlertData[] weatherAlertDataArray,
                                    WeatherHourlyData[] weatherHourlyDataArray,
                                    WeatherSunPhaseTimeData sunPhaseData) {

        cardView.setVisibility(View.VISIBLE);

        // -100 marks a value the data did not supply. When the daily or hourly array is null or
        // empty, the matching values stay -100 (windSpeed stays null) and go to updateContent
        // unchanged.
        int weatherCode = -100;
        int lowTemperature = -100;
        int humidity = -100;
        String windSpeed = null;
        float precipitation = -100;
        int temperature = -100;
        int highTemperature = -100;
        int windDirection = -100;
        float pressure = -100;

        int uvIndex = -100;

        if (weatherDailyDataArray != null && weatherDailyDataArray.length > 0) {
            WeatherDailyData today = weatherDailyDataArray[0];
            // Reads index 0 of the night weather types, so today's entry must carry at least one;
            // an empty array throws here.
            weatherCode = today.getNightWeatherTypes()[0];
            lowTemperature = today.getLowTemp();
            humidity = today.getHumidity();

            windSpeed = today.getWindSpeedKph();
            precipitation = today.getPrecipitation();
            temperature = today.getCurrentTemp();
            highTemperature = today.getHighTemp();
            windDirection = today.getWindDirection();

            pressure = today.getPressure();

        }

        if (weatherHourlyDataArray != null && weatherHourlyDataArray.length > 0) {
            WeatherHourlyData weatherHourlyData = weatherHourlyDataArray[0];
            // Only the UV index comes from hourly data; every other value comes from the first
            // daily entry.
            uvIndex = weatherHourlyData.getUvIndex();
        }
        cardView.updateContent(weatherCode, lowTemperature, humidity, windSpeed, precipitation,
                temperature, highTemperature, windDirection, pressure, uvIndex);
    }

    @Override
    protected final View createRootView(final LayoutInflater inflater, final View container) {
        // Inflated with no parent, so the root is neither attached nor given parent layout params
        // here. The root must be a WeatherLifeIndexCardView for the cast in onViewCreated to
        // succeed.
        return inflater.inflate(LayoutIds.obsarel_weather_card_weather_life_index, null);
    }

    @Override
    public void onShow() {
        cardView.enableMarquee();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Posting defers the reset until the view's message queue runs the task, after this
        // callback has returned.
        cardView.post(new CardStartTask(this));
    }

}
