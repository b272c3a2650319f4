/*
 * Holds the day's sunrise and sunset as strings, both null until set. writeToParcel writes sunrise
 * then sunset, and the Parcel constructor reads them back in that order.
 */
package com.obsarel.weather.internal.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 当天的日出日落时间数据.
 */
public class WeatherSunPhaseTimeData implements Parcelable {

    /**
     * Android looks up this static field by name when unmarshalling.
     */
    public static final Creator CREATOR = new WeatherSunPhaseTimeDataCreator();
    private String sunrise = null;
    //sunrise 日出时间
    private String sunset = null;
    //sunset 日落时间

    public WeatherSunPhaseTimeData() {
    }

    public WeatherSunPhaseTimeData(Parcel parcel) {
        // The reads must stay in the same order as writeToParcel, or sunrise and sunset swap.
        this.sunrise = parcel.readString();
        this.sunset = parcel.readString();
    }

    public String getSunrise() {
        return this.sunrise;
    }

    public void setSunrise(String value) {
        this.sunrise = value;
    }

    public String getSunset() {
        return this.sunset;
    }

    public void setSunset(String value) {
        this.sunset = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeString accepts null, so an unset time comes back as null.
        parcel.writeString(this.sunrise);
        parcel.writeString(this.sunset);
    }
}
