/*
 * Holds one day's forecast values. Callers fill it through setters and read it through getters.
 * writeToParcel flattens it into a Parcel and the Parcel constructor rebuilds it in the same field
 * order. Values that may be absent use either a -1 default (aqi, windDirection, humidity,
 * pressure, updateTime, precipitation) or a separate *Missing flag that callers set and query; the
 * flags exist only in memory. Day and night weather are taken from the first code of each type
 * array: night falls back to day, and day falls back to KWeatherType.NONE.
 */
package com.obsarel.weather.internal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obsarel.weather.internal.logic.KWeatherType;

/**
 * 未来某一天的天气数据.
 */
public class WeatherDailyData implements Parcelable {

    /**
     * Android looks up this static field by name when unmarshalling a WeatherDailyData from a
     * Parcel.
     */
    public static final Creator CREATOR = new WeatherDailyDataCreator();
    /**
     * Like every *Missing flag here, this is set and read only through its accessors and is
     * dropped by parcelling.
     */
    private boolean currentTempMissing;
    private String date; //日期
    private int[] dayWeatherTypes; //白天天气数组
    private int[] nightWeatherTypes; //夜间天气数组
    /**
     * The three temperatures default to 0 rather than a -1 sentinel, so an unset temperature reads
     * as 0 unless the matching *Missing flag is consulted.
     */
    private int highTemp;
    private int lowTemp;
    private int currentTemp;
    /**
     * A value of -1 marks "no AQI yet". The same sentinel is used for
     * windDirection, humidity, pressure, updateTime and precipitation.
     */
    private int aqi = -1;
    private boolean weatherTypesMissing;
    private String summary;
    private boolean lowTempMissing;
    /**
     * Wind speed is kept as text in two units, so no unit conversion happens in this class.
     */
    private String windSpeedKph;
    private int feelsLike;
    private boolean humidityMissing;
    private int windDirection = -1;
    private int humidity = -1;
    private String windSpeedMph;
    private boolean feelsLikeMissing;
    private boolean pressureMissing;
    /**
     * Float fields use -1 as the sentinel, so a reader must compare against -1f.
     */
    private float pressure = -1;
    private boolean highTempMissing;
    /**
     * -1 marks an unset update time; any real time value is expected to be non-negative.
     */
    private long updateTime = -1;
    private float precipitation = -1;

    public WeatherDailyData() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so any reorder or insert must
     * be made in both places. The *Missing flags are not parcelled and come back false.
     */
    public WeatherDailyData(Parcel parcel) {
        this.date = parcel.readString();
        this.summary = parcel.readString();

        // createIntArray returns null when writeIntArray wrote a null array, so a missing type
        // array stays null after a round trip; getDayWeather and getNightWeather handle that case.
        this.dayWeatherTypes = parcel.createIntArray();
        this.nightWeatherTypes = parcel.createIntArray();
        this.highTemp = parcel.readInt();
        this.lowTemp = parcel.readInt();
        this.currentTemp = parcel.readInt();
        this.aqi = parcel.readInt();
        this.windSpeedKph = parcel.readString();
        this.windSpeedMph = parcel.readString();
        this.feelsLike = parcel.readInt();
        this.humidity = parcel.readInt();
        // precipitation is read before windDirection, which differs from the field declaration
        // order; only writeToParcel's order matters here.
        this.precipitation = parcel.readFloat();
        this.windDirection = parcel.readInt();
        this.pressure = parcel.readFloat();
        this.updateTime = parcel.readLong();
    }

    public void setPrecipitation(float precipitation) {
        this.precipitation = precipitation;
    }

    public void setHighTemp(int highTemp) {
        this.highTemp = highTemp;
    }

    public final void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setCurrentTempMissing(boolean currentTempMissing) {
        this.currentTempMissing = currentTempMissing;
    }

    /**
     * The array reference is stored as given, so a caller that later changes the array also
     * changes this object's day weather.
     */
    public void setDayWeatherTypes(int[] types) {
        this.dayWeatherTypes = types;
    }

    public boolean getCurrentTempMissing() {
        return this.currentTempMissing;
    }

    public void setPressure(float pressure) {
        this.pressure = pressure;
    }

    public void setLowTemp(int lowTemp) {
        this.lowTemp = lowTemp;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setWeatherTypesMissing(boolean missing) {
        this.weatherTypesMissing = missing;
    }

    public final void setNightWeatherTypes(int[] types) {
        this.nightWeatherTypes = types;
    }

    public boolean getWeatherTypesMissing() {
        return this.weatherTypesMissing;
    }

    public void setCurrentTemp(int currentTemp) {
        this.currentTemp = currentTemp;
    }

    public void setWindSpeedKph(String windSpeedKph) {
        this.windSpeedKph = windSpeedKph;
    }

    public void setHighTempMissing(boolean missing) {
        this.highTempMissing = missing;
    }

    public boolean getHighTempMissing() {
        return this.highTempMissing;
    }

    public void setAqi(int aqi) {
        this.aqi = aqi;
    }

    public void setWindSpeedMph(String windSpeedMph) {
        this.windSpeedMph = windSpeedMph;
    }

    public void setLowTempMissing(boolean missing) {
        this.lowTempMissing = missing;
    }

    public boolean getLowTempMissing() {
        return this.lowTempMissing;
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled data holds no file descriptors.
        return 0;
    }

    public void setFeelsLike(int feelsLike) {
        this.feelsLike = feelsLike;
    }

    public void setHumidityMissing(boolean missing) {
        this.humidityMissing = missing;
    }

    public boolean getHumidityMissing() {
        return this.humidityMissing;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public void setFeelsLikeMissing(boolean missing) {
        this.feelsLikeMissing = missing;
    }

    public boolean getFeelsLikeMissing() {
        return this.feelsLikeMissing;
    }

    public void setWindDirection(int windDirection) {
        this.windDirection = windDirection;
    }

    public void setPressureMissing(boolean missing) {
        this.pressureMissing = missing;
    }

    public boolean getPressureMissing() {
        return this.pressureMissing;
    }

    public String getDate() {
        return this.date;
    }

    public int[] getDayWeatherTypes() {
        return this.dayWeatherTypes;
    }

    public KWeatherType getDayWeather() {
        // Only the first code counts: for {3, 7}, the result is KWeatherType.fromCode(3). A null
        // or empty array yields NONE.
        return this.dayWeatherTypes != null && this.dayWeatherTypes.length > 0 ? KWeatherType.fromCode(this.dayWeatherTypes[0]) : KWeatherType.NONE;
    }

    public KWeatherType getNightWeather() {
        // With no night codes the night weather equals the day weather, so when both arrays are
        // empty this returns NONE.
        return this.nightWeatherTypes != null && this.nightWeatherTypes.length > 0 ? KWeatherType.fromCode(this.nightWeatherTypes[0]) : this.getDayWeather();
    }

    public KWeatherType getWeather() {
        // Returns the day weather; nothing in this class selects the night weather for the general
        // case.
        return this.getDayWeather();
    }

    public final int[] getNightWeatherTypes() {
        return this.nightWeatherTypes;
    }

    public int getHighTemp() {
        return this.highTemp;
    }

    public int getLowTemp() {
        return this.lowTemp;
    }

    public int getCurrentTemp() {
        return this.currentTemp;
    }

    public int getAqi() {
        return this.aqi;
    }

    public String getWindSpeedKph() {
        return this.windSpeedKph;
    }

    public int getFeelsLike() {
        return this.feelsLike;
    }

    public int getHumidity() {
        return this.humidity;
    }

    public String getWindSpeedMph() {
        return this.windSpeedMph;
    }

    public float getPrecipitation() {
        return this.precipitation;
    }

    public float getPressure() {
        return this.pressure;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.date);
        parcel.writeString(this.summary);
        // writeIntArray accepts null, which the constructor's createIntArray turns back into null.
        parcel.writeIntArray(this.dayWeatherTypes);
        parcel.writeIntArray(this.nightWeatherTypes);
        parcel.writeInt(this.highTemp);
        parcel.writeInt(this.lowTemp);
        parcel.writeInt(this.currentTemp);
        parcel.writeInt(this.aqi);
        parcel.writeString(this.windSpeedKph);
        parcel.writeString(this.windSpeedMph);
        parcel.writeInt(this.feelsLike);
        parcel.writeInt(this.humidity);
        parcel.writeFloat(this.precipitation);
        parcel.writeInt(this.windDirection);
        parcel.writeFloat(this.pressure);
        // updateTime is the last value written, and the constructor reads it last; new fields must
        // be added at the same position in both methods.
        parcel.writeLong(this.updateTime);
    }

    /**
     * Returns -1 when no direction was set or parcelled.
     */
    public int getWindDirection() {
        return this.windDirection;
    }

    public final long getUpdateTime() {
        return this.updateTime;
    }
}
