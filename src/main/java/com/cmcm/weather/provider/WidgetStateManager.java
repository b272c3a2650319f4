/*
 * Keeps the home-screen weather widgets in step with one current city code through a singleton
 * that `init` must create before `getInstance` returns anything. `refresh` calls
 * `fetchWeatherInfo`, which builds a `WeatherInfo` from the data source's daily, hourly, alert and
 * sun-phase data. Along the way it updates the alert counters kept in preferences and may rewrite
 * the weather content provider through `updateDynamicIcon`. `refresh` then creates a view for each
 * widget kind whose bit is set in `widgetType` (1 = 4x1, 2 = 4x2, 4 = 5-day 4x2) and pushes the
 * city name and weather, or a locating text, to it. `addWidgetType`, `removeWidgetType` and
 * `changeCityCode` change that state; the first and last also redraw.
 */
package com.cmcm.weather.provider;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cmcm.weather.R;
import com.cmcm.weather.bean.City;
import com.cmcm.weather.bean.Weather;
import com.cmcm.weather.util.PrefUtils;
import com.cmcm.weather.util.TemperatureUtils;
import com.cmcm.weather.dump.DumpLog;
import com.cmcm.weather.contentprovider.WeatherDataUtils;
import com.cmcm.weather.morecity.CityListManager;
import com.cmcm.weather.service.WeatherManager;
import com.obsarel.weather.internal.logic.KWeatherType;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;
import com.obsarel.weather.internal.api.WeatherDataSource;
import com.obsarel.weather.internal.ui.WeatherAdviceText;
import com.obsarel.weather.runtime.ServiceRegistry;
import com.obsarel.weather.settings.WeatherSettings;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class WidgetStateManager {
    /**
     * Stays null until `init` runs, so `getInstance` callers see null before then.
     */
    private static WidgetStateManager instance;
    private Context context;
    private String cityCode;
    /**
     * Keyed by the same values 1, 2 and 4 that are used as `widgetType` bits.
     */
    private Map widgetViews;
    private static String TAG = WidgetStateManager.class.getSimpleName();
    /**
     * Bitmask of widget kinds; it is read once from the `WIDGET_TYPE` preference in the
     * constructor. 0 means no kind is recorded, and `refresh` then asks the system which widgets
     * exist.
     */
    private int widgetType = 0;
    private int updateState;

    private WidgetStateManager(Context context) {
        this.context = context;
        // The starting city comes from the city list's priority city, so `CityListManager` must be
        // usable when `init` is called.
        this.cityCode = CityListManager.getInstance().getPriorityCity();
        this.widgetViews = new HashMap();
        widgetViews.put(1, new WidgetView4x1(context));
        widgetViews.put(2, new WidgetView4x2(context));
        widgetViews.put(4, new Widget4x2Forecast5dHelper(context));

        widgetType = PrefUtils.getInt(context, "WIDGET_TYPE", 0);
    }

    /**
     * Synchronized so that concurrent `refresh` and `getWeatherInfo` calls cannot interleave their
     * reads and writes of the alert preferences. Returns null when there is no data source or the
     * daily array is null or empty. If only the first daily entry is null, it returns an object
     * holding just the city name and key.
     */
    private synchronized WeatherInfo fetchWeatherInfo(String cityCode, boolean force) {
        WeatherInfo weatherInfo = new WeatherInfo();
        WeatherDataSource weatherDataFetcher = WeatherManager.getInstance().getWeatherLogic();
        if (null != weatherDataFetcher) {
            // Seven days and 32 hours are requested. Only daily entry 0 is read here, while the
            // whole hourly array is handed on.
            WeatherDailyData[] weatherDailyDatas = weatherDataFetcher.getDailyForecasts(cityCode, 7);
            WeatherAlertData[] weatherAlertDatas = weatherDataFetcher.getAlerts(cityCode);
            WeatherHourlyData[] weatherHourlyDatas = weatherDataFetcher.getHourlyForecasts(cityCode, 32);
            WeatherSunPhaseTimeData sunPhaseTimeData = weatherDataFetcher.getSunPhaseTime(cityCode);

            if (null != weatherDailyDatas && weatherDailyDatas.length != 0) {
                WeatherDailyData weatherDailyData = weatherDailyDatas[0];
                if (null != weatherDailyData) {
                    //更新天气
                    KWeatherType kWeatherType = weatherDailyData.getWeather();
                    if (null != weatherHourlyDatas && weatherHourlyDatas.length > 0 && null != sunPhaseTimeData) {
                        // The icon code point comes from the weather type applied to the first
                        // hourly entry and the sun-phase times.
                        weatherInfo.setWeatherType(kWeatherType.getIconCodePointAt(weatherHourlyDatas[0], sunPhaseTimeData));
                    } else {
                        // 无逐时数据时的默认图标类型
                        weatherInfo.setWeatherType(61440);
                    }

                    weatherInfo.setDescription(kWeatherType.getDescription());

                    //推送数据更新
                    int alertCount = 0;
                    long alertTime = 0;
                    boolean alertAble = false;
                    long currentTimeMillis = System.currentTimeMillis();
                    alertCount = PrefUtils.getInt(context, "alert_count", 0);
                    alertTime = PrefUtils.getLong(context, "alert_time", 0L);
                    alertAble = PrefUtils.getBoolean(context, "alert_able", true);
                    currentTimeMillis = System.currentTimeMillis();
                    // Counts every fetch that carried alerts, whether or not an alert was allowed
                    // through.
                    int alertAvoidCount = PrefUtils.getInt(context, "alert_avoid_count", 0);
                    // Example: on the same day with `alert_count` 0 and the last alert 90 minutes
                    // ago, the alert is shown and the count is stored as 1.
                    if (null != weatherAlertDatas && weatherAlertDatas.length > 0) {
                        // An alert is shown while "alert_able" is on (the default), fewer than 2
                        // alerts have been counted today and the last one is at least an hour
                        // (3600000 ms) old.
                        if (alertAble && (alertCount < 2) && ((currentTimeMillis - alertTime) >= 3600000L)) {
                            // On a new day the counter restarts at 0 and the day is stored; the
                            // current alert is still shown.
                            if (PrefUtils.getInt(context, "alert_date", 0) != Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
                                PrefUtils.putInt(context, "alert_count", 0);
                                PrefUtils.putInt(context, "alert_date", Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
                            } else {
                                PrefUtils.putInt(context, "alert_count", (alertCount + 1));
                            }
                            weatherInfo.setAlert(true);
                            PrefUtils.putBoolean(context, "alert_able", true);
                        }
                        // Incremented outside the rate-limit check, so it grows even when the
                        // alert is suppressed.
                        PrefUtils.putInt(context, "alert_avoid_count", alertAvoidCount + 1);
                    }

                    //今日气温
                    int maxTemp = TemperatureUtils.toDisplayTemperature(weatherDailyData.getHighTemp());
                    int minTemp = TemperatureUtils.toDisplayTemperature(weatherDailyData.getLowTemp());
                    int temp = TemperatureUtils.toDisplayTemperature(weatherDailyData.getCurrentTemp());
                    weatherInfo.setHighTemperature(maxTemp);
                    weatherInfo.setLowTemperature(minTemp);
                    weatherInfo.setTemperature(temp);
                    weatherInfo.setUpdateTime(weatherDailyData.getUpdateTime());
                    // Stores the raw provider value, not the converted display value.
                    PrefUtils.putInt(context, "temperature_of_c", weatherDailyData.getCurrentTemp());
                    //风级
                    weatherInfo.setWindText(getWindText(weatherDailyData));

                    //5日天气
                    WeatherDailyData[] weather5DayResponse = weatherDataFetcher.getDailyForecasts(cityCode, 5);
                    if (null != weather5DayResponse && weather5DayResponse.length >= 5) {
                        weather5DayResponse[0] = weatherDailyData;
                        weatherInfo.setDailyData(weather5DayResponse);
                    }

                    //24小时天气
                    if (null != weatherHourlyDatas && weatherHourlyDatas.length >= 1) {
                        weatherInfo.setHourlyData(weatherHourlyDatas);
                    }

                    //每日的日出日落
                    weatherInfo.setSunPhaseData(sunPhaseTimeData);
                }
                // City name and key are set even when the first daily entry was null.
                weatherInfo.setCityName(weatherDataFetcher.getCityName(cityCode));
                weatherInfo.setLocationKey(cityCode);
                // A forced refresh rewrites the provider; otherwise only when a tracked value
                // differs from the stored one.
                updateDynamicIcon(cityCode, force);
            } else {
                // A null result makes `refresh` show the locating text instead of weather.
                weatherInfo = null;
                DumpLog.debug(TAG, "天气数据异常:");
            }
        } else {
            weatherInfo = null;
            DumpLog.debug(TAG, "null == weatherDataFetcher");
        }
        return weatherInfo;
    }


    public static WidgetStateManager getInstance() {
        return instance;
    }

    /**
     * Picks the unit label by indexing the `wind_speed_unit` array with `getVersion()`, keeping
     * the km label when there are no settings or the index is past the end. With the km label the
     * kph string is used as is; with the mph label the mph string is used; any other unit converts
     * the kph string. Invalid values fall back to a fixed resource string.
     */
    private String getWindText(WeatherDailyData weatherDailyData) {
        String[] windUnits = context.getResources().getStringArray(R.array.wind_speed_unit);
        String windSpeedUnit = context.getResources().getString(R.string.obsarel_wind_speed_km_unit);
        WeatherSettings weatherSettings = ServiceRegistry.getInstance().getWeatherSettings();
        if (null != weatherSettings) {
            int unit = weatherSettings.getVersion();
            if (unit < windUnits.length) {
                windSpeedUnit = windUnits[unit];
            }
        }
        String windValue = weatherDailyData.getWindSpeedKph();
        String windValueMph = weatherDailyData.getWindSpeedMph();

        int windDirectionType = weatherDailyData.getWindDirection();

        //判断windspeedunit
        if (!windSpeedUnit.equals(context.getResources().getString(R.string.obsarel_wind_speed_km_unit))) {
            if (windSpeedUnit.equals(context.getResources().getString(R.string.obsarel_wind_speed_mph_unit))) {
                windValue = windValueMph;
            } else {
                windValue = WeatherAdviceText.convertWindSpeed(windValue, windSpeedUnit);
            }
        }


        // The direction values -1 and -100, or a value that `isValidWind` rejects, send the text
        // to the fallback string.
        if (windDirectionType != -1 && windDirectionType != -100 && isValidWind(windValue)) {
            // The Chinese (simplified and traditional) and English Beaufort-scale labels are
            // shortened before they are appended, e.g. "3~5" with "Beaufort scale" becomes "3~5
            // Beaufort".
            if (windSpeedUnit.equals("风力等级")) {
                windSpeedUnit = "级";
            }
            if (windSpeedUnit.equals("風力等級")) {
                windSpeedUnit = "級";
            }
            if (windSpeedUnit.equals("Beaufort scale")) {
                windSpeedUnit = "Beaufort";
            }
            windValue += " " + windSpeedUnit;
        } else {
            windValue = context.getResources().getString(R.string.obsarel_weather_ad_wind_from_0);
        }
        return windValue;
    }


    /**
     * Each call replaces any existing instance, which drops its city code and widget mask.
     */
    public static void init(Context context) {
        instance = new WidgetStateManager(context);
    }


    /**
     * Fetches its own copy of the data and returns early when any needed piece is missing. Without
     * force, it compares city name, current temperature, temperature unit and icon code point
     * against stored preferences, saving each value that differs, and stops when none differ.
     * Otherwise it clears the provider and writes one fresh row.
     */
    private void updateDynamicIcon(String cityCode, boolean isForce) {
        WeatherDataSource weatherDataFetcher = WeatherManager.getInstance().getWeatherLogic();
        if (null == weatherDataFetcher) {
            return;
        }
        WeatherDailyData[] weatherDailyDatas = weatherDataFetcher.getDailyForecasts(cityCode, 7);
        WeatherHourlyData[] weatherHourlyDatas = weatherDataFetcher.getHourlyForecasts(cityCode, 32);
        WeatherSunPhaseTimeData sunPhaseTimeData = weatherDataFetcher.getSunPhaseTime(cityCode);
        if (null == weatherDailyDatas || null == weatherHourlyDatas || null == weatherDailyDatas[0] || null == weatherHourlyDatas[0] || null == sunPhaseTimeData) {
            return;
        }
        WeatherDailyData dailyWeatherData = weatherDailyDatas[0];
        if (null == dailyWeatherData) {
            return;
        }
        KWeatherType kWeatherType = dailyWeatherData.getWeather();
        if (null == kWeatherType)
            return;

        DumpLog.debug(TAG, "isChanged = " + false);

        if (isForce) {
            // 强制刷新的就不需要检测了
        } else {
            boolean isChanged = false;
            String city = weatherDataFetcher.getCityName(cityCode);
            if (!city.equals(PrefUtils.getString(context, "dynamic_icon_condition_current_city"))) {
                isChanged = true;
                DumpLog.debug(TAG, "city changed");
                PrefUtils.putString(context, "dynamic_icon_condition_current_city", city);
            }

            int curTempUnit = TemperatureUtils.isCelsius() ? 0 : 1;
            if (dailyWeatherData.getCurrentTemp() != PrefUtils.getIntValue(context, "dynamic_icon_condition_weather_now") ||
                    curTempUnit != PrefUtils.getInt(context, "dynamic_icon_condition_weather_unit", 1)) {
                isChanged = true;
                DumpLog.debug(TAG, "tem changed");
                PrefUtils.putInt(context, "dynamic_icon_condition_weather_now", dailyWeatherData.getCurrentTemp());
                PrefUtils.putInt(context, "dynamic_icon_condition_weather_unit", curTempUnit);
            }

            if (kWeatherType.getIconCodePointAt(weatherHourlyDatas[0], sunPhaseTimeData) != PrefUtils.getIntValue(context, "dynamic_icon_condition_weather_type")) {
                isChanged = true;
                DumpLog.debug(TAG, "weather type changed");
                PrefUtils.putInt(context, "dynamic_icon_condition_weather_type", kWeatherType.getIconCodePointAt(weatherHourlyDatas[0], sunPhaseTimeData));
            }

            if (!isChanged) {
                return;
            }
        }

        DumpLog.debug(TAG, "start update content provider");
        // Cleared first so the provider holds only the row written below.
        WeatherDataUtils.clearAllWeatherData(context);
        Weather weather = new Weather();
        // The provider rows are written with the fixed city id 1001, so each save stands for the
        // current-city entry.
        weather.conditionKey = String.valueOf(WeatherDataUtils.getIconIndex(kWeatherType.getIconCodePointAt(weatherHourlyDatas[0], sunPhaseTimeData)));
        weather.temperature = TemperatureUtils.toDisplayTemperature(dailyWeatherData.getCurrentTemp());
        weather.highTemperature = TemperatureUtils.toDisplayTemperature(dailyWeatherData.getHighTemp());
        weather.lowTemperature = TemperatureUtils.toDisplayTemperature(dailyWeatherData.getLowTemp());
        weather.weatherType = WeatherDataUtils.getSortIndex(kWeatherType.getIconCodePointAt(weatherHourlyDatas[0], sunPhaseTimeData));
        // Uses the same encoding as the stored unit preference: 0 for Celsius, 1 otherwise.
        weather.unit = TemperatureUtils.isCelsius() ? 0 : 1;
        // The `pm25` field is filled from the day's AQI value.
        weather.pm25 = dailyWeatherData.getAqi();

        City city = new City();
        city.id = 1001;
        city.name = weatherDataFetcher.getCityName(cityCode);
        WeatherDataUtils.saveWeatherData(context, weather, city);
    }

    /**
     * Accepts either a single number or an "a~b" range. Empty, zero, reversed ranges and anything
     * that fails to parse are rejected, e.g. "3~5" passes while "5~3", "0" and "calm" fail.
     */
    private boolean isValidWind(String wind) {
        boolean flag = true;
        if (TextUtils.isEmpty(wind)) {
            return false;
        }
        try {
            if (wind.contains("~")) {
                String[] numbers = wind.split("~");
                String firstValue = numbers[0];
                // For "3~" the split yields one element, so this index throws; the catch below
                // turns that into false.
                String secondValue = numbers[1];
                float first = Float.parseFloat(firstValue);
                float second = Float.parseFloat(secondValue);
                if (first == 0 || second == 0 || (first > second)) {
                    flag = false;
                }
            } else {
                float value = Float.parseFloat(wind);
                if (value == 0)
                    flag = false;
            }
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    public void refresh(int action) {
        // Actions above 1 are passed as force, which rewrites the provider at once; other
        // refreshes only write it when city, temperature, unit or icon changed.
        boolean isForce = (action > 1);
        Log.d(TAG, "isForce = " + isForce);
        WeatherInfo weatherInfo = fetchWeatherInfo(cityCode, isForce);
        // Slots 0, 1 and 2 correspond to bits 1, 2 and 4 of `widgetType`.
        AbstractWidgetView[] widgets = new AbstractWidgetView[3];
        if ((widgetType & 1) > 0) {
            widgets[0] = new WidgetView4x1(context);
        }
        if ((widgetType & 2) > 0) {
            widgets[1] = new WidgetView4x2(context);
        }
        if ((widgetType & 4) > 0) {
            widgets[2] = new Widget4x2Forecast5dHelper(context);
        }

        // 0 表示尚未记录类型，需要查询系统中已添加的小部件
        if (widgetType == 0) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
            int[] ids_4_1 = appWidgetManager.getAppWidgetIds(new ComponentName(context, "com.cmcm.weather.provider.WeatherWidgetProvider4x1"));
            int[] ids_4_2 = appWidgetManager.getAppWidgetIds(new ComponentName(context, "com.cmcm.weather.provider.WeatherWidgetProvider4x2"));
            int[] ids_5d = appWidgetManager.getAppWidgetIds(new ComponentName(context, "com.cmcm.weather.provider.WeatherWidgetProvider4x2_5d"));

            if (ids_4_1.length > 0) {
                widgets[0] = new WidgetView4x1(context);
            }
            if (ids_4_2.length > 0) {
                widgets[1] = new WidgetView4x2(context);
            }
            if (ids_5d.length > 0) {
                widgets[2] = new Widget4x2Forecast5dHelper(context);
            }
        }

        // Each present view gets the location first, then the weather when data exists, and
        // `notifyWidgetUpdate` publishes the result.
        for (AbstractWidgetView view : widgets) {
            if (view != null) {
                String locatingText = context.getString(R.string.obsarel_weather_main_layout_location_locating);
                if (weatherInfo != null) {
                    String cityName = weatherInfo.getCityName();
                    Log.d(TAG, "begin draw widget time");
                    view.updateLocation(cityName);
                    Log.d(TAG, "begin draw widget weather");
                    view.updateWeather(weatherInfo);
                } else {
                    view.updateLocation(locatingText);
                    Log.d(TAG, "weather data is null");
                }
                view.notifyWidgetUpdate();
            }
        }
    }

    public void setUpdateState(int updateState) {
        this.updateState = updateState;
    }

    /**
     * Unlike `changeCityCode`, this changes the city without redrawing.
     */
    public void setCityCode(String cityCode){
        this.cityCode = cityCode;
    }

    public String getCityCode(){
        return this.cityCode;
    }

    /**
     * Adds bits and redraws without force, e.g. mask 1 plus type 4 gives 5, so the 4x1 and 5-day
     * widgets are drawn.
     */
    protected void addWidgetType(int type) {
        DumpLog.debug(TAG, "a type: " + type);
        this.widgetType = this.widgetType | type;
        refresh(1);
    }

    public void changeCityCode(String cityCode)
    {
        DumpLog.debug(TAG, "changeCityCode cityCode: " + cityCode);
        // Null or an unchanged code is ignored. A new code triggers `refresh(2)`, whose force
        // rewrites the provider for the new city.
        if(cityCode != null && !cityCode.equals(this.cityCode)) {
            this.cityCode = cityCode;
            refresh(2);
        }

    }

    /**
     * Uses only the mask, so with `widgetType` 0 it draws nothing, unlike `refresh`, which queries
     * the system in that case.
     */
    public void showLocating(){
        AbstractWidgetView[] widgets = new AbstractWidgetView[3];
        if ((widgetType & 1) > 0) {
            widgets[0] = new WidgetView4x1(context);
        }
        if ((widgetType & 2) > 0) {
            widgets[1] = new WidgetView4x2(context);
        }
        if ((widgetType & 4) > 0) {
            widgets[2] = new Widget4x2Forecast5dHelper(context);
        }

        for (AbstractWidgetView view : widgets) {
            if (view != null) {
                view.showUnavailable(context.getString(R.string.obsarel_weather_main_layout_location_locating));
                view.notifyWidgetUpdate();
            }
        }
    }

    protected void removeWidgetType(int type)
    {
        DumpLog.debug(TAG, "sop type: " + type);
        // Clears the given bits without redrawing, e.g. mask 5 with type 4 leaves 1.
        this.widgetType = this.widgetType&(~type);
    }

    /**
     * Hands the current city code to `WeatherManager` to update that city.
     */
    public void updateCity()
    {
        WeatherManager.getInstance().updateCity(cityCode);

    }

    public int getWidgetType()
    {
        return widgetType;
    }

    /**
     * A non-forced fetch that still updates the alert preferences and may rewrite the provider
     * when tracked values changed. It returns null when data is unavailable.
     */
    public WeatherInfo getWeatherInfo() {
        return fetchWeatherInfo(this.cityCode, false);
    }
}
