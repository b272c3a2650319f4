/*
 * A mutable holder for one location's weather: city, current type, temperature and description,
 * alert flag, high and low, update time, and the hourly, daily and sun-phase arrays.
 * AbstractWidgetView.updateWeather reads it to fill the widget. The setters store the given
 * references and the getters return them directly, so arrays are shared with the caller rather
 * than copied.
 */
package com.cmcm.weather.provider;

import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;

public class WeatherInfo {
    private String cityName;
    /**
     * The weather type, temperature, alert, high and low fields have package access, so other
     * classes in this package can write them without the setters.
     */
    int weatherType;
    int temperature;
    private String description;
    boolean alert;
    int highTemperature;
    int lowTemperature;
    private long updateTime;
    /**
     * updateWeather reads this only when it has more than five entries, and then uses just the
     * first entry's start hour.
     */
    private WeatherHourlyData[] hourlyData;
    /**
     * The first entry supplies the widget icon. A null or empty array makes updateWeather stop
     * after setting the city.
     */
    private WeatherDailyData[] dailyData;
    /**
     * This is read only when the hourly array has more than five entries, so it must be set in
     * that case.
     */
    private WeatherSunPhaseTimeData sunPhaseData;
    private String locationKey;
    private String windText;

    /**
     * The constructor is protected, so instances come only from this package or from subclasses,
     * which then fill the fields through the setters.
     */
    protected WeatherInfo() {
    }

    public String getDescription() {
        return description;
    }

    public void setWeatherType(int weatherType) {
        this.weatherType = weatherType;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setSunPhaseData(
            WeatherSunPhaseTimeData sunPhaseData) {
        this.sunPhaseData = sunPhaseData;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAlert(boolean alert) {
        this.alert = alert;
    }

    public void setDailyData(WeatherDailyData[] dailyData) {
        this.dailyData = dailyData;
    }

    public void setHourlyData(
            WeatherHourlyData[] hourlyData) {
        this.hourlyData = hourlyData;
    }

    public int getWeatherType() {
        return weatherType;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setHighTemperature(int highTemperature) {
        this.highTemperature = highTemperature;
    }

    public boolean getAlert() {
        return alert;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setLowTemperature(int lowTemperature) {
        this.lowTemperature = lowTemperature;
    }

    public int getHighTemperature() {
        return highTemperature;
    }

    public int getLowTemperature() {
        return lowTemperature;
    }

    public String getCityName() {
        return cityName;
    }

    public String getLocationKey() {
        return locationKey;
    }

    public void setLocationKey(String locationKey) {
        this.locationKey = locationKey;
    }

    public void setWindText(String windText) {
        this.windText = windText;
    }

    public String getWindText() {
        return windText;
    }

    public WeatherDailyData[] getDailyData() {
        return dailyData;
    }

    public WeatherHourlyData[] getHourlyData() {
        return hourlyData;
    }

    public WeatherSunPhaseTimeData getSunPhaseData() {
        return sunPhaseData;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
