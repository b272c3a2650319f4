/*
 * Holds forecast values for an hourly slot marked by startHour. These are weather type codes, a
 * Celsius-style and a Fahrenheit temperature, a UV index, parallel wind arrays (directions,
 * levels, speeds in mph and kph) and a precipitation chance kept as text. writeToParcel and the
 * Parcel constructor move the ten data fields in one fixed order. The three *Missing flags are set
 * and read only in memory.
 */
package com.obsarel.weather.internal.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 包含一天的每个小时的天气数据, 如温度, 降雨等.
 */
public class WeatherHourlyData implements Parcelable {

    /**
     * Android's Parcelable contract looks up this static field by name when rebuilding instances.
     */
    public static final Creator CREATOR = new WeatherHourlyDataCreator();
    /**
     * These three flags are not written to the Parcel, so a copy built from a Parcel always has
     * them false.
     */
    private boolean uvIndexMissing;
    private boolean windLevelsMissing;
    private boolean windDirectionsMissing;
    private int startHour;
    private int[] weatherTypes;
    private int temperature;
    /**
     * Kept separately from temperature rather than derived from it, so the two values can disagree
     * if callers set only one.
     */
    private int temperatureFahrenheit;
    private int uvIndex;
    private int[] windDirections;
    private int[] windLevels;
    /**
     * Wind speeds are strings in both units, one array per unit; nothing here checks that the
     * arrays have equal length.
     */
    private String[] windSpeedsMph;
    private String[] windSpeedsKph;
    private String precipChance;

    public WeatherHourlyData() {
    }

    /**
     * Mirrors writeToParcel field by field. uvIndexMissing, windLevelsMissing and
     * windDirectionsMissing are not parcelled, so they reset to false after a round trip.
     */
    public WeatherHourlyData(Parcel parcel) {
        this.startHour = parcel.readInt();
        // createIntArray yields null if null was written, so a null array round-trips as null.
        this.weatherTypes = parcel.createIntArray();
        this.temperature = parcel.readInt();
        this.temperatureFahrenheit = parcel.readInt();
        this.uvIndex = parcel.readInt();
        this.windDirections = parcel.createIntArray();
        this.windLevels = parcel.createIntArray();
        // createStringArray likewise restores a null array as null, and null elements as null.
        this.windSpeedsMph = parcel.createStringArray();
        this.windSpeedsKph = parcel.createStringArray();
        this.precipChance = parcel.readString();
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setPrecipChance(String precipChance) {
        this.precipChance = precipChance;
    }

    public void setUvIndexMissing(boolean missing) {
        this.uvIndexMissing = missing;
    }

    public void setWeatherTypes(int[] weatherTypes) {
        this.weatherTypes = weatherTypes;
    }

    public void setWindSpeedsMph(String[] windSpeedsMph) {
        this.windSpeedsMph = windSpeedsMph;
    }

    public boolean getUvIndexMissing() {
        return this.uvIndexMissing;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public void setWindLevelsMissing(boolean missing) {
        this.windLevelsMissing = missing;
    }

    public void setWindDirections(int[] windDirections) {
        this.windDirections = windDirections;
    }

    public void setWindSpeedsKph(String[] windSpeedsKph) {
        this.windSpeedsKph = windSpeedsKph;
    }

    public boolean getWindLevelsMissing() {
        return this.windLevelsMissing;
    }

    public void setTemperatureFahrenheit(int temperatureFahrenheit) {
        this.temperatureFahrenheit = temperatureFahrenheit;
    }

    public void setWindDirectionsMissing(boolean missing) {
        this.windDirectionsMissing = missing;
    }

    public void setWindLevels(int[] windLevels) {
        this.windLevels = windLevels;
    }

    public boolean getWindDirectionsMissing() {
        return this.windDirectionsMissing;
    }

    public int getStartHour() {
        return this.startHour;
    }

    public void setUvIndex(int uvIndex) {
        this.uvIndex = uvIndex;
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are among the parcelled contents.
        return 0;
    }

    public int[] getWeatherTypes() {
        return this.weatherTypes;
    }

    public int getTemperature() {
        return this.temperature;
    }

    public int getUvIndex() {
        return this.uvIndex;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.startHour);
        // The order of these writes is the contract with the Parcel constructor: swapping two
        // writes of the same type would silently swap values.
        parcel.writeIntArray(this.weatherTypes);
        parcel.writeInt(this.temperature);
        parcel.writeInt(this.temperatureFahrenheit);
        parcel.writeInt(this.uvIndex);
        parcel.writeIntArray(this.windDirections);
        parcel.writeIntArray(this.windLevels);
        parcel.writeStringArray(this.windSpeedsMph);
        parcel.writeStringArray(this.windSpeedsKph);
        // precipChance is written last and read last; a new field must go at the same position in
        // both methods.
        parcel.writeString(this.precipChance);
    }
}
