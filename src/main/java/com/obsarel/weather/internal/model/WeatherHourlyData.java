package com.obsarel.weather.internal.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 包含一天的每个小时的天气数据, 如温度, 降雨等.
 */
public class WeatherHourlyData implements Parcelable {

    /**
     * The Parcel constructor must read in the same order that writeToParcel writes.
     */
    public static final Creator CREATOR = new WeatherHourlyDataCreator();
    private boolean hasTemperatureData;
    private boolean hasRainData;
    private boolean hasWindData;
    private int startHour;
    private int[] temperatures; //温度数据
    private int precipChance; //降水概率
    private int windSpeed; //风速
    private int visibility;
    private int[] precipitationChances;
    private int[] windLevels;
    private String[] timeLabels;
    private String[] summaries;
    private String dateLabel;

    public WeatherHourlyData() {
    }

    /**
     * Mirrors writeToParcel field by field. hasTemperatureData, hasRainData and hasWindData are
     * not parcelled, so they reset to false after a round trip.
     */
    public WeatherHourlyData(Parcel parcel) {
        this.startHour = parcel.readInt();
        // Null arrays survive the round trip as null, so readers of the array fields must handle
        // null.
        this.temperatures = parcel.createIntArray();
        this.precipChance = parcel.readInt();
        this.windSpeed = parcel.readInt();
        this.visibility = parcel.readInt();
        this.precipitationChances = parcel.createIntArray();
        this.windLevels = parcel.createIntArray();
        this.timeLabels = parcel.createStringArray();
        this.summaries = parcel.createStringArray();
        this.dateLabel = parcel.readString();
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setDateLabel(String dateLabel) {
        this.dateLabel = dateLabel;
    }

    public void setHasTemperatureData(boolean hasData) {
        this.hasTemperatureData = hasData;
    }

    public void setTemperatures(int[] temperatures) {
        this.temperatures = temperatures;
    }

    public void setTimeLabels(String[] timeLabels) {
        this.timeLabels = timeLabels;
    }

    public boolean getHasTemperatureData() {
        return this.hasTemperatureData;
    }

    public void setPrecipChance(int precipChance) {
        this.precipChance = precipChance;
    }

    public void setHasRainData(boolean hasData) {
        this.hasRainData = hasData;
    }

    public void setPrecipitationChances(int[] chances) {
        this.precipitationChances = chances;
    }

    public void setSummaries(String[] summaries) {
        this.summaries = summaries;
    }

    public boolean getHasRainData() {
        return this.hasRainData;
    }

    public void setWindSpeed(int windSpeed) {
        this.windSpeed = windSpeed;
    }

    public void setHasWindData(boolean hasData) {
        this.hasWindData = hasData;
    }

    public void setWindLevels(int[] windLevels) {
        this.windLevels = windLevels;
    }

    public boolean getHasWindData() {
        return this.hasWindData;
    }

    public int getStartHour() {
        return this.startHour;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int[] getTemperatures() {
        return this.temperatures;
    }

    public int getPrecipChance() {
        return this.precipChance;
    }

    public int getVisibility() {
        return this.visibility;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.startHour);
        parcel.writeIntArray(this.temperatures);
        parcel.writeInt(this.precipChance);
        parcel.writeInt(this.windSpeed);
        parcel.writeInt(this.visibility);
        parcel.writeIntArray(this.precipitationChances);
        parcel.writeIntArray(this.windLevels);
        parcel.writeStringArray(this.timeLabels);
        parcel.writeStringArray(this.summaries);
        parcel.writeString(this.dateLabel);
    }
}
