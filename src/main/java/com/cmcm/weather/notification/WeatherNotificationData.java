/*
 * Adapts one WeatherInfo into the fields of the morning notification: icon, title, description
 * line, city name, update time, fixed id and city code. Each getter computes its value on call
 * from the wrapped WeatherInfo and app resources. getIconResId also asks the weather data source
 * for hourly forecasts and sun times. It then passes an hour plus sunrise and sunset hours to the
 * daily weather's icon lookup.
 */
package com.cmcm.weather.notification;

import com.cmcm.weather.R;
import com.cmcm.weather.dump.DumpLog;
import com.cmcm.weather.provider.WeatherInfo;
import com.cmcm.weather.service.WeatherManager;
import com.cmcm.weather.util.TemperatureUtils;
import com.obsarel.weather.internal.api.WeatherDataSource;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;
import com.obsarel.weather.internal.ui.TemperatureFormatter;
import com.obsarel.weather.runtime.AppContext;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WeatherNotificationData implements WeatherNotificationContent {
    private WeatherInfo weatherInfo;

    public WeatherNotificationData(WeatherInfo weatherInfo) {
        this.weatherInfo = weatherInfo;
    }

    @Override
    public int getIconResId() {
        WeatherDataSource weatherDataFetcher = WeatherManager.getInstance().getWeatherLogic();
        // Returning 0 here makes NotificationHelper fall back to the app icon.
        if (null == weatherDataFetcher) {
            DumpLog.error("updateWeatherUI", "null == weatherDataFetcher");
            return 0;
        }

        WeatherHourlyData[] weatherHourlyDatas = weatherDataFetcher.getHourlyForecasts(weatherInfo.getLocationKey(), 6);
        Calendar calendar = Calendar.getInstance();
        int currentTime = calendar.get(Calendar.HOUR_OF_DAY);
        int beginTime = 0;
        int endTime = 0;
        // Sun times are read only when at least six hourly entries come back. Otherwise begin and
        // end stay 0 and the hour is the device's current hour.
        if ((null != weatherHourlyDatas)
                && (weatherHourlyDatas.length > 5)) {
            if ((weatherHourlyDatas != null) && (weatherHourlyDatas.length > 0)) {
                WeatherSunPhaseTimeData weatherSunPhaseTimeData = weatherDataFetcher
                        .getSunPhaseTime(weatherInfo.getLocationKey());
                String sunriseTimeStr = weatherSunPhaseTimeData.getSunrise();
                String sunsetTimeStr = weatherSunPhaseTimeData.getSunset();
                beginTime = TemperatureFormatter.parseHour(sunriseTimeStr);
                endTime = TemperatureFormatter.parseHour(sunsetTimeStr);
                // With forecasts present, the hour given to the icon lookup is the first forecast
                // entry's start hour instead of the clock.
                currentTime = weatherHourlyDatas[0].getStartHour();
            }
        }

        WeatherDailyData[] weatherDailyDatas = weatherInfo.getDailyData();
        // With no daily data there is no weather to take an icon from, so 0 is returned.
        if (weatherDailyDatas == null || weatherDailyDatas.length < 1) {
            return 0;
        }
        WeatherDailyData weatherDailyData = weatherDailyDatas[0];
        return weatherDailyData.getWeather().getIconResId(currentTime, beginTime, endTime);
    }

    @Override
    public String getTitle() {
        return AppContext.getInstance().getContext().getResources().getString(R.string.notification_title);
    }

    @Override
    public String getDescription() {
        // Only the suffix changes with the unit; temperatures are appended as WeatherInfo gives
        // them. Example: "Cloudy", high 25, low 18, Celsius gives "Cloudy 25/18°C", then three
        // spaces, the wind label, a space and the wind text.
        String unit = "°C";
        boolean isFahrenheit = TemperatureUtils.isFahrenheit();
        if (isFahrenheit) {
            unit = "°F";
        }

        StringBuilder descBuilder = new StringBuilder();
        descBuilder.append(weatherInfo.getDescription()).append(" ")
                .append(weatherInfo.getHighTemperature())
                .append("/")
                .append(weatherInfo.getLowTemperature())
                .append(unit)
                .append("   ")
                .append(AppContext.getInstance().getContext().getResources().getString(R.string.obsarel_weather_ad_wind_speed))
                .append(" ")
                .append(weatherInfo.getWindText());
        return descBuilder.toString();
    }

    @Override
    public String getLocationText() {
        return weatherInfo.getCityName();
    }

    @Override
    public boolean isTimeVisible() {
        return true;
    }

    @Override
    public int getId() {
        return NOTIFICATION_ID;
    }

    @Override
    public String getTimeText() {
        long lastUpdateTime = weatherInfo.getUpdateTime();
        Date date = new Date(lastUpdateTime);
        // Formats the update time as 24-hour HH:mm in the device's default time zone; 7:05 in the
        // evening gives "19:05".
        return new SimpleDateFormat("HH:mm", Locale.SIMPLIFIED_CHINESE).format(date);
    }

    @Override
    public boolean isCurrentLocation() {
        // "-" is the key treated as the current location, the same code the city pager uses to
        // show its location view.
        return weatherInfo.getLocationKey().equals("-");
    }

    @Override
    public String getCityCode() {
        return weatherInfo.getLocationKey();
    }
}
