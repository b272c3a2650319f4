/*
 * Reads two days of daily forecasts and six hourly forecasts from the registered WeatherDataSource
 * and turns them into the texts, icon, temperature and hourly items that the notification code
 * reads. load fetches the data, sets the temperature-drop flag and the hourly items, and then
 * updateAll derives, in order, the tip text and icon, the exercise suggestion and the today and
 * tomorrow summaries. Results stay in fields, so getters return what the last load produced, and
 * previous values remain when no data source is registered. getCurrentText and getDisplayText
 * choose among these texts by the current hour.
 */
package com.obsarel.weather.notification;

import android.content.Context;
import android.text.TextUtils;

import com.obsarel.weather.DrawableResourceIds;
import com.obsarel.weather.StringIds;
import com.obsarel.weather.infoc.NotificationGuideReport;
import com.obsarel.weather.internal.api.WeatherDataSource;
import com.obsarel.weather.internal.logic.KWeatherType;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;
import com.obsarel.weather.internal.ui.TemperatureFormatter;
import com.obsarel.weather.internal.ui.WeatherAdviceText;
import com.obsarel.weather.internal.ui.hourly.HourlyItem;
import com.obsarel.weather.runtime.AppContext;
import com.obsarel.weather.runtime.ServiceRegistry;
import com.obsarel.weather.storage.WeatherPrefs;

import java.util.Calendar;

public class WeatherTipsProvider {
    private String todayText;
    private String tomorrowText;
    private String tipsText;
    private String exerciseText;

    /**
     * Today's current temperature, set by updateExercise and read for the style-2 notification.
     */
    private int temperature;

    /**
     * Fixed length 6, one entry per hour starting at the current hour. Entries are replaced on
     * each load that gets at least six hourly forecasts and stay null before that.
     */
    private HourlyItem[] hourlyItems = new HourlyItem[6];

    /**
     * Starts as the good-day icon and keeps its last value when no tip rule matches.
     */
    private int tipsIconRes = DrawableResourceIds.obsarel_weather_tips_icon_good_day;
    private WeatherDailyData todayData;
    private WeatherDailyData tomorrowData;
    private WeatherDailyData[] dailyDataList;
    private boolean hasTempDrop = false;
    private Context context;

    public static WeatherTipsProvider getInstance() {
        synchronized (WeatherTipsProvider.class) {
            return WeatherTipsProviderHolder.instance;
        }
    }

    /**
     * Loads data right away, so the first getInstance already reads the data source, and
     * AppContext must hold a context by then.
     */
    WeatherTipsProvider() {
        context= AppContext.getInstance().getContext();
        load();
    }

    private void updateAll() {
        updateTips();
        updateExercise();
        updateTexts();
    }

    private void updateTips() {
        if (todayData != null) {
            // Cleared first so the rules below apply in order and the first match wins. With no
            // match, tipsText stays null and getTipsText falls back to tomorrowText.
            tipsText = null;

            // The rules run in this priority: a temperature drop, rain or snow at night, a high
            // below 0, a low of 35 or more, and then overcast, cloudy or sunny at night. For
            // example, with today's low 18, tomorrow's low 10 and rain tonight, the cold tip wins
            // because the drop rule runs first.
            if (tipsText == null && hasTempDrop) {
                tipsText = context.getString(StringIds.obsarel_weather_card_tips_tips1);
                tipsIconRes = DrawableResourceIds.obsarel_weather_tips_icon_cold;
            }
            if (this.tipsText == null && todayData.getNightWeather() != null) {
                // dayWeatherId is read from the night weather here and in the last rule.
                int dayWeatherId = todayData.getNightWeather().getDescResId();

                if (dayWeatherId == StringIds.obsarel_weather_desc_big_rain
                        || dayWeatherId == StringIds.obsarel_weather_desc_mid_rain
                        || dayWeatherId == StringIds.obsarel_weather_desc_lit_rain
                        || dayWeatherId == StringIds.obsarel_weather_desc_sud_rain
                        || dayWeatherId == StringIds.obsarel_weather_desc_thu_rain
                        || dayWeatherId == StringIds.obsarel_weather_desc_big_snow
                        || dayWeatherId == StringIds.obsarel_weather_desc_mid_snow
                        || dayWeatherId == StringIds.obsarel_weather_desc_lit_snow) {
                    tipsText = context.getString(StringIds.obsarel_weather_card_tips_tips3);
                    tipsIconRes = DrawableResourceIds.obsarel_weather_tips_icon_rain;
                }
            }
            if (this.tipsText == null && this.todayData.getHighTemp() < 0) {
                tipsText = this.context.getString(StringIds.obsarel_weather_card_tips_tips1);
                tipsIconRes = DrawableResourceIds.obsarel_weather_tips_icon_cold;
            }
            if (this.tipsText == null && this.todayData.getLowTemp() >= 35) {
                this.tipsText = this.context.getString(StringIds.obsarel_weather_card_tips_tips2);
                tipsIconRes = DrawableResourceIds.obsarel_weather_tips_icon_hot;
            }
            if (this.tipsText == null && this.todayData.getNightWeather() != null) {
                int dayWeatherId = this.todayData.getNightWeather().getDescResId();
                if (dayWeatherId == StringIds.obsarel_weather_des_overcast
                        || dayWeatherId == StringIds.obsarel_weather_desc_cloudy
                        || dayWeatherId == StringIds.obsarel_weather_desc_sunny) {
                    this.tipsText = this.context.getString(StringIds.obsarel_weather_card_tips_tips4);
                    tipsIconRes = DrawableResourceIds.obsarel_weather_tips_icon_good_day;
                }
            }
        }
    }

    private void updateExercise() {
        if (this.todayData != null) {
            // Reads the first night weather type, so getNightWeatherTypes must return a non-empty
            // array.
            int nightWeatherType = todayData.getNightWeatherTypes()[0];
            float precipChance = todayData.getPrecipitation();
            temperature = this.todayData.getCurrentTemp();
            String windSpeedText = WeatherAdviceText.convertWindSpeed(
                    this.todayData.getWindSpeedKph(),
                    this.context.getResources().getString(StringIds.obsarel_wind_speed_beaufort_unit));
            // The Beaufort text is parsed as an int. An empty result counts as 0, and non-numeric
            // text would make parseInt throw NumberFormatException.
            int windSpeed = TextUtils.isEmpty(windSpeedText) ? 0 : Integer.parseInt(windSpeedText);
            int humidity = this.todayData.getHumidity();
            String lifeIndexSummary = WeatherAdviceText.getLifeIndexSummary(precipChance,
                    temperature, windSpeed, nightWeatherType, humidity);
            // Values 0 to 3 set exerciseText, and any other value leaves the previous text in
            // place.
            int tipsIndex = WeatherPrefs.getInstance().nextNotificationRecommendTipsIndex();

            // When the summary equals the suitable string, the swimming, basketball, jogging and
            // tennis texts are used; otherwise the plank, aerobics, yoga and dumbbell texts are
            // used.
            if (lifeIndexSummary.equals(context.getString(StringIds.obsarel_weather_life_index_suitable))) {
                switch (tipsIndex) {
                    case 0:
                        exerciseText = context.getString(StringIds.obsarel_weather_notification_suggest) +
                                context.getString(StringIds.obsarel_weather_notification_swimming);
                        break;
                    case 1:
                        exerciseText = context.getString(StringIds.obsarel_weather_notification_suggest) +
                                context.getString(StringIds.obsarel_weather_notification_basketball);
                        break;
                    case 2:
                        exerciseText = context.getString(StringIds.obsarel_weather_notification_suggest) +
                                context.getString(StringIds.obsarel_weather_notification_jogging);
                        break;
                    case 3:
                        exerciseText = context.getString(StringIds.obsarel_weather_notification_suggest) +
                                context.getString(StringIds.obsarel_weather_notification_tennis);
                        break;
                }

            } else {

                switch (tipsIndex) {
                    case 0:
                        exerciseText = context.getString(StringIds.obsarel_weather_notification_suggest) +
                                context.getString(StringIds.obsarel_weather_notification_plank);
                        break;
                    case 1:
                        exerciseText = context.getString(StringIds.obsarel_weather_notification_suggest) +
                                context.getString(StringIds.obsarel_weather_notification_aerobics);
                        break;
                    case 2:
                        exerciseText = context.getString(StringIds.obsarel_weather_notification_suggest) +
                                context.getString(StringIds.obsarel_weather_notification_yoga);
                        break;
                    case 3:
                        exerciseText = context.getString(StringIds.obsarel_weather_notification_suggest) +
                                context.getString(StringIds.obsarel_weather_notification_dumbbell);
                        break;
                }
            }
        }
    }

    private void updateTexts() {
        // weatherPhase is reset in each block, so a missing description never carries over from
        // the other day.
        String weatherPhase = "";
        int minTemp;
        int maxTemp;

        if (tomorrowData != null) {
            maxTemp = tomorrowData.getHighTemp();
            minTemp = tomorrowData.getLowTemp();
            KWeatherType typeWeather = tomorrowData.getDayWeather();
            if (typeWeather != null) {
                weatherPhase = typeWeather.getDescription();
            } else {
                weatherPhase = "";
            }

            // Joins the tomorrow label, the day description, a comma, and then the high and low
            // temperatures separated by a slash.
            tomorrowText = context.getString(StringIds.obsarel_weather_notification_tomorrow) +
                    weatherPhase + ","
                    + TemperatureFormatter.formatTemperature(maxTemp, false) + "/" +
                    TemperatureFormatter.formatTemperature(minTemp,
                            false);
        }
        if (todayData != null) {
            maxTemp = this.todayData.getHighTemp();
            minTemp = this.todayData.getLowTemp();
            KWeatherType typeWeather = this.todayData.getDayWeather();
            if (typeWeather != null) {
                weatherPhase = typeWeather.getDescription();
            } else {
                weatherPhase = "";
            }

            if (ServiceRegistry.getInstance().getDataProvider() != null) {
            }

            // Today's text starts with a space and separates the description from the high and low
            // with a space; it has no day label.
            todayText = " " +
                    weatherPhase + " " +
                    TemperatureFormatter.formatTemperature(maxTemp, false) + "/" +
                    TemperatureFormatter.formatTemperature(minTemp, false);
        }
    }

    public void load() {
        // Reset before each load, so a drop only counts from freshly read data.
        hasTempDrop = false;
        WeatherDataSource dataSource = ServiceRegistry.getInstance().getDataProvider();
        if (dataSource != null) {
            // Two days are requested. With fewer than two results, todayData and tomorrowData keep
            // their values from the previous load.
            dailyDataList = dataSource.getDailyForecasts("", 2);
            if (dailyDataList != null && dailyDataList.length > 1) {
                todayData = dailyDataList[0];
                tomorrowData = dailyDataList[1];
                if (todayData != null && tomorrowData != null) {
                    // With today's low 18 and tomorrow's low 12, 12 ≤ 19 and 18 − 12 = 6 > 5, so
                    // hasTempDrop is true. Today 25 and tomorrow 19 also gives true, but any
                    // tomorrow low of 20 or more never counts.
                    if (tomorrowData.getLowTemp() <= 19
                            && (todayData.getLowTemp() - tomorrowData.getLowTemp()) > 5) {
                        hasTempDrop = true;
                    }
                }
            }
            WeatherHourlyData[] hourlyDataList = dataSource.getHourlyForecasts("", 6);
            if (hourlyDataList != null && hourlyDataList.length > 5) {
                // The sunrise and sunset hours let KWeatherType choose a day or night icon for
                // each hour.
                WeatherSunPhaseTimeData time = dataSource.getSunPhaseTime("");
                String sunriseTime = time.getSunrise();
                String sunsetTime = time.getSunset();
                int sunRiseHour = TemperatureFormatter.parseHour(sunriseTime);
                int sunSetHour = TemperatureFormatter.parseHour(sunsetTime);
                int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                for (int i = 0; i < 6; i++) {
                    // Hours wrap past midnight: at 22 the six items cover 22, 23, 0, 1, 2 and 3.
                    int hour = currentHour + i;
                    if (hour >= 24) {
                        hour -= 24;
                    }
                    String dataStamp = TemperatureFormatter.formatHourLabel(hour);
                    int icon = KWeatherType.fromCode(hourlyDataList[i].getWeatherTypes()[0]).getIconResId(
                            hour, sunRiseHour, sunSetHour);
                    this.hourlyItems[i] = new HourlyItem(dataStamp, icon, hourlyDataList[i].getTemperature());
                }
            }
        }
        // Runs even without a data source, recomputing the texts from the data of the last
        // successful load.
        updateAll();
    }

    public String getCurrentText() {
        String result = null;

        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Each window sends a report on every call: hours 6 to 9 return the tip, hours 17 and 18
        // the exercise suggestion, and hours 20 and 21 tomorrow's summary. Hours such as 16, 19 or
        // 22 return null and send no report.
        if (currentHour > 5 && currentHour < 10) {

            NotificationGuideReport report = new NotificationGuideReport();
            report.setIsAction(1).report();
            result = tipsText;

        } else if (currentHour > 16 && currentHour < 19) {
            NotificationGuideReport report = new NotificationGuideReport();
            report.setIsAction(2).report();
            result = exerciseText;
        } else if (currentHour > 19 && currentHour < 22) {
            NotificationGuideReport report = new NotificationGuideReport();
            report.setIsAction(3).report();
            result = tomorrowText;
        }


        return result;
    }

    public String getDisplayText() {
        String result;
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Hours 21 to 23 show tomorrow's text and every other hour shows today's, so hour 20 still
        // shows today.
        if (currentHour > 5 && currentHour < 10) {
            result = todayText;
        } else if (currentHour > 20 ) {
            result = tomorrowText;
        }else
        	result = todayText;
        return result;
    }

    public String getTipsText() {
        // Falls back to tomorrow's summary when no tip rule matched.
        return tipsText == null ? tomorrowText : tipsText;
    }

    public int getTipsIconRes() {
        return tipsIconRes;
    }

    public int getTemperature() {
        return temperature;
    }

    public HourlyItem[] getHourlyItems() {
        // Returns the field's own array, so callers also see entries replaced by later loads.
        return this.hourlyItems;
    }
}
