package com.obsarel.weather.internal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obsarel.weather.internal.logic.KWeatherType;

/**
 * 未来某一天的天气数据.
 */
public class WeatherDailyData implements Parcelable {

    /**
     * Decoding goes through WeatherDailyDataCreator, which is expected to call the Parcel
     * constructor below, so field order there must mirror writeToParcel.
     */
    public static final Creator CREATOR = new WeatherDailyDataCreator();
    private boolean alertShown;
    private String date; //日期
    private int[] dayWeatherTypes; //白天天气数组
    private int[] nightWeatherTypes; //夜间天气数组
    private int dayType; //白天天气类型
    private int nightType; //夜间天气类型
    private int windDirection; //风向
    /**
     * A value of -1 marks "no condition code yet". The same sentinel is used for
     * nightConditionCode, highTemp, humidity, updateTime and precipitation.
     */
    private int conditionCode = -1;
    private boolean forecastLoaded;
    private String summary;
    private boolean sunDataLoaded;
    private String sunPhase;
    private int moonPhase;//月相
    private boolean windLoaded;
    private int nightConditionCode = -1;
    private int highTemp = -1;
    private String description; //描述
    private boolean humidityLoaded;
    private boolean detailLoaded;
    private float humidity = -1;
    private boolean hourlyLoaded;
    private long updateTime = -1;
    private float precipitation = -1;

    public WeatherDailyData() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so any reorder or insert must
     * be made in both places. alertShown and the *Loaded flags are not parcelled and come back
     * false.
     */
    public WeatherDailyData(Parcel parcel) {
        this.date = parcel.readString();
        this.summary = parcel.readString();

        // createIntArray returns null when null was written, so both type arrays may still be null
        // after decoding.
        this.dayWeatherTypes = parcel.createIntArray();
        this.nightWeatherTypes = parcel.createIntArray();
        this.dayType = parcel.readInt();
        this.nightType = parcel.readInt();
        this.windDirection = parcel.readInt();
        this.conditionCode = parcel.readInt();
        this.sunPhase = parcel.readString();
        this.description = parcel.readString();
        this.moonPhase = parcel.readInt();
        this.highTemp = parcel.readInt();
        this.precipitation = parcel.readFloat();
        this.nightConditionCode = parcel.readInt();
        this.humidity = parcel.readFloat();
        this.updateTime = parcel.readLong();
    }

    public void setPrecipitation(float precipitation) {
        this.precipitation = precipitation;
    }

    public void setDayType(int dayType) {
        this.dayType = dayType;
    }

    public final void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setAlertShown(boolean alertShown) {
        this.alertShown = alertShown;
    }

    public void setDayWeatherTypes(int[] types) {
        this.dayWeatherTypes = types;
    }

    public boolean getAlertShown() {
        return this.alertShown;
    }

    public void setHumidity(float humidity) {
        this.humidity = humidity;
    }

    public void setNightType(int nightType) {
        this.nightType = nightType;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setForecastLoaded(boolean loaded) {
        this.forecastLoaded = loaded;
    }

    public final void setNightWeatherTypes(int[] types) {
        this.nightWeatherTypes = types;
    }

    public boolean getForecastLoaded() {
        return this.forecastLoaded;
    }

    public void setWindDirection(int windDirection) {
        this.windDirection = windDirection;
    }

    public void setSunPhase(String sunPhase) {
        this.sunPhase = sunPhase;
    }

    public void setHourlyLoaded(boolean loaded) {
        this.hourlyLoaded = loaded;
    }

    public boolean getHourlyLoaded() {
        return this.hourlyLoaded;
    }

    public void setConditionCode(int code) {
        this.conditionCode = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSunDataLoaded(boolean loaded) {
        this.sunDataLoaded = loaded;
    }

    public boolean getSunDataLoaded() {
        return this.sunDataLoaded;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setMoonPhase(int moonPhase) {
        this.moonPhase = moonPhase;
    }

    public void setWindLoaded(boolean loaded) {
        this.windLoaded = loaded;
    }

    public boolean getWindLoaded() {
        return this.windLoaded;
    }

    public void setHighTemp(int highTemp) {
        this.highTemp = highTemp;
    }

    public void setHumidityLoaded(boolean loaded) {
        this.humidityLoaded = loaded;
    }

    public boolean getHumidityLoaded() {
        return this.humidityLoaded;
    }

    public void setNightConditionCode(int code) {
        this.nightConditionCode = code;
    }

    public void setDetailLoaded(boolean loaded) {
        this.detailLoaded = loaded;
    }

    public boolean getDetailLoaded() {
        return this.detailLoaded;
    }

    public String getDate() {
        return this.date;
    }

    public int[] getDayWeatherTypes() {
        return this.dayWeatherTypes;
    }

    public KWeatherType getDayWeather() {
        // The first entry of dayWeatherTypes is the day's weather. A null or empty array gives
        // NONE, never an exception.
        return this.dayWeatherTypes != null && this.dayWeatherTypes.length > 0 ? KWeatherType.fromCode(this.dayWeatherTypes[0]) : KWeatherType.NONE;
    }

    public KWeatherType getNightWeather() {
        // With no night data, the night reuses the day result, which may itself be NONE.
        return this.nightWeatherTypes != null && this.nightWeatherTypes.length > 0 ? KWeatherType.fromCode(this.nightWeatherTypes[0]) : this.getDayWeather();
    }

    /**
     * Same as getDayWeather; the day value stands for the whole date.
     */
    public KWeatherType getWeather() {
        return this.getDayWeather();
    }

    public final int[] getNightWeatherTypes() {
        return this.nightWeatherTypes;
    }

    public int getDayType() {
        return this.dayType;
    }

    public int getNightType() {
        return this.nightType;
    }

    public int getWindDirection() {
        return this.windDirection;
    }

    public int getConditionCode() {
        return this.conditionCode;
    }

    public String getSunPhase() {
        return this.sunPhase;
    }

    public int getMoonPhase() {
        return this.moonPhase;
    }

    public int getHighTemp() {
        return this.highTemp;
    }

    public String getDescription() {
        return this.description;
    }

    public float getPrecipitation() {
        return this.precipitation;
    }

    public float getHumidity() {
        return this.humidity;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This write order is the wire format read by the Parcel constructor; keep both lists in
        // step.
        parcel.writeString(this.date);
        parcel.writeString(this.summary);
        parcel.writeIntArray(this.dayWeatherTypes);
        parcel.writeIntArray(this.nightWeatherTypes);
        parcel.writeInt(this.dayType);
        parcel.writeInt(this.nightType);
        parcel.writeInt(this.windDirection);
        parcel.writeInt(this.conditionCode);
        parcel.writeString(this.sunPhase);
        parcel.writeString(this.description);
        parcel.writeInt(this.moonPhase);
        parcel.writeInt(this.highTemp);
        parcel.writeFloat(this.precipitation);
        parcel.writeInt(this.nightConditionCode);
        parcel.writeFloat(this.humidity);
        parcel.writeLong(this.updateTime);
    }

    public int getNightConditionCode() {
        return this.nightConditionCode;
    }

    public final long getUpdateTime() {
        return this.updateTime;
    }
}
