/*
 * Serializable holder of weather values whose ints default to zero, except weatherType and unit at
 * 1, plus string fields preset to fixed key names such as sunset and update_millis.
 */
package com.cmcm.weather.bean;

import java.io.Serializable;

public class Weather implements Serializable{

    public int temperature =0;
    public int  highTemperature =0;
    public int  lowTemperature =0;
    public int windSpeed =0;
    public int pm25 = 0;
    public int humidity = 0;
    public int weatherType = 1;
    public int unit = 1;
    public int cloudiness = 0;
    public String sunsetKey = "sunset";
    public String sunriseKey = "sunrise";
    public String pressureKey = "pressure";
    public String humidityKey = "humidity";
    public String conditionKey = "condition";
    public String windSpeedKey = "wind_speed";
    public String updateMillisKey = "update_millis";
    public String forecastDateKey = "forecast_date";

}
