/*
 * Turns loaded daily, hourly and sun-phase data into the 28-slot array shown by the hourly card
 * view, and shows or hides the card's root. onViewCreated captures the card view, and
 * onWeatherDataLoaded takes the first daily entry as today. buildHourlyItems then assembles a
 * "now" column and one column per non-null hourly entry among the first 25. Sunrise and sunset
 * columns are inserted right after the hour that matches them. The card becomes visible only when
 * an array comes back and the view exists; onShow and onHide forward to the view.
 */
package com.obsarel.weather.internal.ui.hourly;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.obsarel.weather.LayoutIds;
import com.obsarel.weather.StringIds;
import com.obsarel.weather.internal.logic.KWeatherType;
import com.obsarel.weather.internal.logic.WeatherLog;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;
import com.obsarel.weather.internal.ui.TemperatureFormatter;
import com.obsarel.weather.internal.ui.WeatherDataCallbackBase;
import com.obsarel.weather.util.WeatherIconUtils;

import java.util.Calendar;

public final class HourlyWeatherCard extends WeatherDataCallbackBase {
    private WeatherHourlyCardView cardView;

    public HourlyWeatherCard(Context context) {
        // The field set here is declared at the end of the class, and buildHourlyItems returns
        // null while it is null.
        this.context = context;
    }

    @Override
    protected final void onViewCreated(View view) {
        cardView = (WeatherHourlyCardView) view;
    }

    @Override
    public void onWeatherDataLoaded(WeatherDailyData[] weatherDailyData, WeatherAlertData[] weatherAlertData, WeatherHourlyData[] weatherHourlyDatas, WeatherSunPhaseTimeData weatherSunPhaseTimeData) {
        WeatherLog.info("WeatherHourlyCard", "Update: updating...");
        WeatherDailyData todayWeather = null;
        // Only the first daily entry is used; a null or empty array makes today null, so the card
        // is hidden.
        if (weatherDailyData != null && weatherDailyData.length > 0) {
            todayWeather = weatherDailyData[0];
        }
        HourlyItem[] items = buildHourlyItems(todayWeather, weatherHourlyDatas, weatherSunPhaseTimeData);
        // buildHourlyItems returns either null or a 28-slot array, so this in effect tests for
        // non-null.
        if (items != null && items.length >= 28) {
            if (cardView != null) {
                WeatherLog.info("WeatherHourlyCard", "Update: done");
                setRootVisibility(View.VISIBLE);
                cardView.setHourlyData(items);
            } else {
                WeatherLog.info("WeatherHourlyCard", "Update: failed 1");
                setRootVisibility(View.GONE);
            }
        } else {
            WeatherLog.info("WeatherHourlyCard", "Update: failed 2");
            setRootVisibility(View.GONE);
        }
    }

    @Override
    protected final View createRootView(LayoutInflater layoutInflater, View view) {
        return layoutInflater.inflate(LayoutIds.obsarel_weather_card_weather_hour, null);
    }

    @Override
    public void onShow() {
        // cardView is dereferenced unchecked, so onViewCreated must have run before onShow or
        // onHide.
        cardView.resetScroll();
    }

    @Override
    public void onHide() {
        cardView.hide();
    }

    private HourlyItem[] buildHourlyItems(WeatherDailyData todayWeather, WeatherHourlyData[] weatherHourlyDatas, WeatherSunPhaseTimeData weatherSunPhaseTimeData) {
        // The loop reads indices 0 to 24, so at least 25 hourly entries are needed. Only three of
        // the five conditions are logged; a null context or a short array returns null silently.
        if (context == null || todayWeather == null || weatherHourlyDatas == null || weatherHourlyDatas.length <= 24 || weatherSunPhaseTimeData == null) {
            if (todayWeather == null) {
                WeatherLog.info("WeatherHourlyCard", "No weather data: today");
            }
            if (weatherHourlyDatas == null) {
                WeatherLog.info("WeatherHourlyCard", "No weather data: hourly");
            }
            if (weatherSunPhaseTimeData == null) {
                WeatherLog.info("WeatherHourlyCard", "No weather data: sunPhase");
            }
            return null;
        }

        // 28 slots: one "now" entry, 25 hourly entries, and at most one sunrise and one sunset
        // entry. If neither hour matches, or an hourly entry is null, the last slots stay null.
        HourlyItem[] result = new HourlyItem[28];
        String sunriseTime = weatherSunPhaseTimeData.getSunrise();
        String sunsetTime = weatherSunPhaseTimeData.getSunset();

        // Parsed once and passed with each column's hour to every getIconCodePoint call.
        int sunriseHourInt = TemperatureFormatter.parseHour(sunriseTime);
        int sunsetHourInt = TemperatureFormatter.parseHour(sunsetTime);

        WeatherHourlyData currentHour = weatherHourlyDatas[0];
        int currentTemperatureValue = todayWeather.getCurrentTemp();
        KWeatherType weatherType = todayWeather.getWeather();
        String currentIcon = null;
        if (weatherType != null) {
            // The "now" icon uses the first hourly entry's start hour, or the device's current
            // hour when that entry is null. It stays null when today has no weather type.
            if (currentHour != null) {
                currentIcon = WeatherIconUtils.codePointToString(weatherType.getIconCodePoint(currentHour.getStartHour(), sunriseHourInt, sunsetHourInt));
            } else {
                currentIcon = WeatherIconUtils.codePointToString(weatherType.getIconCodePoint(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), sunriseHourInt, sunsetHourInt));
            }
        }
        // The "now" temperature comes from today's daily data, not from the first hourly entry.
        String currentTemperature = TemperatureFormatter.formatTemperature(currentTemperatureValue, false);
        result[0] = new HourlyItem(context.getResources().getString(StringIds.obsarel_weather_24_hour_now), currentIcon, currentTemperature);

        // i is the next free slot after "now". At most 1 + 25 + 1 + 1 = 28 writes happen, so it
        // never passes the array's end.
        int i = 1;
        boolean sunriseAdded = false;
        boolean sunsetAdded = false;
        for (int h = 0; h < 25; h++) {
            // A null entry gets no column; the "now" column above copes with a null first entry.
            if (weatherHourlyDatas[h] == null) {
                continue;
            }
            int hour = weatherHourlyDatas[h].getStartHour();
            String time = TemperatureFormatter.formatHourLabel(hour);

            // Only the first weather type code of each hour picks its icon.
            KWeatherType pointType = KWeatherType.fromCode(weatherHourlyDatas[h].getWeatherTypes()[0]);
            String icon = WeatherIconUtils.codePointToString(pointType.getIconCodePoint(hour, sunriseHourInt, sunsetHourInt));

            String temperature = TemperatureFormatter.formatTemperature(weatherHourlyDatas[h].getTemperature(), false);

            result[i++] = new HourlyItem(time, icon, temperature);

            // Added at most once, right after the first entry whose hour equals the sunrise hour.
            // If entry h=3 has that hour and no entry before it was null, the entry fills slot 4
            // and sunrise fills slot 5, pushing later hours one slot right. The label is the raw
            // sunrise string.
            if (!sunriseAdded && hour == sunriseHourInt) {
                result[i++] = new HourlyItem(sunriseTime, WeatherIconUtils.codePointToString(61705), context.getResources().getString(StringIds.obsarel_weather_sun_rise));
                sunriseAdded = true;
            }
            // Checked after sunrise, so when both parse to the same hour the sunrise column comes
            // first.
            if (!sunsetAdded && hour == sunsetHourInt) {
                result[i++] = new HourlyItem(sunsetTime, WeatherIconUtils.codePointToString(61712), context.getResources().getString(StringIds.obsarel_weather_sun_drop));
                sunsetAdded = true;
            }
        }

        return result;
    }

    private Context context = null;
}
