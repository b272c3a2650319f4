/*
 * Fills a two-column card with today's and tomorrow's weather icon, description and high/low
 * temperatures, taken from the first two daily entries. onViewCreated must run first to find the
 * views and set the icon font. onWeatherDataLoaded then updates each column only when all three of
 * its views were found. Today uses the night weather type, with the icon chosen from the first
 * hourly entry and sun phases when both exist. Tomorrow uses the day weather type. A missing entry
 * blanks the icon and shows the no-data string.
 */
package com.obsarel.weather.internal.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.obsarel.weather.util.WeatherIconUtils;
import com.obsarel.weather.ViewIds;
import com.obsarel.weather.LayoutIds;
import com.obsarel.weather.StringIds;
import com.obsarel.weather.internal.logic.KWeatherType;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;

/**
 * 首页今日明日Card视图
 *
 */

public final class TodayTomorrowCard extends WeatherDataCallbackBase {

    /** 上下文对象。 */
    private final Context context;

    /** 今天的天气图标。 */
    private StyleTextView todayIcon = null;
    /** 明天的天气图标。 */
    private StyleTextView tomorrowIcon = null;

    /** 今天天气的文字描述。 */
    private StyleTextView todayDesc = null;
    /** 明天天气的文字描述。 */
    private StyleTextView tomorrowDesc = null;
    /** 今天天气的气温描述。 */
    private StyleTextView todaySmallText = null;
    /** 明天天气的气温描述 */
    private StyleTextView tomorrowSmallText = null;

    /**
     * 创建一个{@link TodayTomorrowCard}实例。
     * @param context 上下文对象。
     */
    public TodayTomorrowCard(final Context context) {
        this.context = context;
    }

    /**
     * 将视图对象关联到weather对象。
     * @param rootView 根视图。
     */
    @Override
    protected final void onViewCreated(final View rootView) {
        // 图标控件设置为天气字体
        todayIcon = (StyleTextView)rootView.findViewById(ViewIds.obsarel_weather_card_today_tomorrow_iconview_1);
        if (todayIcon != null) {
            // The icon views show glyph characters, so they need the custom font.
            todayIcon.setTypeface("fonts/obsarel_weather_font_custom.ttf");
        }
        tomorrowIcon = (StyleTextView)rootView.findViewById(
                ViewIds.obsarel_weather_card_today_tomorrow_iconview_2);
        if (tomorrowIcon != null) {
            tomorrowIcon.setTypeface("fonts/obsarel_weather_font_custom.ttf");
        }

        //找到各个控件
        todayDesc = (StyleTextView)rootView.findViewById(
                ViewIds.obsarel_weather_card_today_tomorrow_icon_description_1);
        tomorrowDesc = (StyleTextView)rootView.findViewById(
                ViewIds.obsarel_weather_card_today_tomorrow_icon_description_2);
        todaySmallText = (StyleTextView)rootView.findViewById(
                ViewIds.obsarel_weather_card_today_tomorrow_small_content_1);
        tomorrowSmallText = (StyleTextView)rootView.findViewById(
                ViewIds.obsarel_weather_card_today_tomorrow_small_content_2);

    }

    @Override
    public final void onWeatherDataLoaded(
            WeatherDailyData[] dailyDatas,
            WeatherAlertData[] alertDatas,
            WeatherHourlyData[] hourlyDatas,
            WeatherSunPhaseTimeData sunPhaseTimeData
    ) {

        WeatherDailyData todayData = null;
        WeatherDailyData tomorrowData = null;

        //准备数据
        if (dailyDatas != null && dailyDatas.length > 1) {
            todayData = dailyDatas[0];
            tomorrowData = dailyDatas[1];
        }

        // 根据情况设置视图
        if (this.context == null) {
            // Without a context nothing is updated and the views keep their previous content.
            return;
        }

        if (todaySmallText != null && todayIcon != null && todayDesc != null) {

            if (todayData != null) {

                int _highTemperature = todayData.getHighTemp();
                int _lowTemperature = todayData.getLowTemp();
                KWeatherType weatherType = todayData.getNightWeather();

                final String highTemperatureStr =
                        TemperatureFormatter.toDisplayTemperature(_highTemperature);
                final String lowTemperatureStr =
                        TemperatureFormatter.formatTemperature(_lowTemperature, false);

                // With a null weather type, the icon and description keep their previous text
                // while the temperatures still update.
                if (weatherType != null) {

                    // 设置天气状态描述
                    if (hourlyDatas != null && hourlyDatas.length > 0 && sunPhaseTimeData != null) {
                        todayIcon.setText(WeatherIconUtils.codePointToString(
                                weatherType.getIconCodePointAt(hourlyDatas[0], sunPhaseTimeData)));

                    } else {
                        todayIcon.setText(WeatherIconUtils.codePointToString(
                                weatherType.getDefaultIconCodePoint()));
                    }

                    todayDesc.setText(weatherType.getDescription());
                }

                // 设置气温描述
                todaySmallText.setText(highTemperatureStr + " / " + lowTemperatureStr);

            } else {

                // The description is left as it was; only the icon and temperature text change.
                todayIcon.setText("");
                todaySmallText.setText(StringIds.obsarel_weather_no_data);
            }
        }

        if (tomorrowSmallText != null && tomorrowIcon != null && tomorrowDesc != null) {

            if (tomorrowData != null) {

                int _highTemperature = tomorrowData.getHighTemp();
                int _lowTemperature = tomorrowData.getLowTemp();
                KWeatherType weatherType = tomorrowData.getDayWeather();

                final String highTemperatureStr =
                        TemperatureFormatter.toDisplayTemperature(_highTemperature);
                final String lowTemperatureStr =
                        TemperatureFormatter.formatTemperature(_lowTemperature, false);

                if (weatherType != null) {
                    // 设置天气状态描述
                    tomorrowIcon.setText(WeatherIconUtils.codePointToString(
                            weatherType.getIconCodePointAtNight(false)));

                    tomorrowDesc.setText(weatherType.getDescription());
                }

                // 设置气温描述
                tomorrowSmallText.setText(highTemperatureStr + " / " + lowTemperatureStr);
            } else {
                tomorrowIcon.setText("");
                tomorrowSmallText.setText(StringIds.obsarel_weather_no_data);
            }
        }

    }

    /**
     * 生成Card的布局文件并返回这个布局对象
     */
    @Override
    protected final View createRootView(final LayoutInflater inflater, final View container) {

        return inflater.inflate(LayoutIds.obsarel_weather_card_today_tomorrow, null);
    }

}
