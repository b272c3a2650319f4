/*
 * Holds no state, so one instance can serve every unmarshalling of WeatherDailyData.
 */
package com.obsarel.weather.internal.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds WeatherDailyData from a parcel through its Parcel constructor.
 */
class WeatherDailyDataCreator implements Parcelable.Creator<WeatherDailyData> {

    @Override
    public WeatherDailyData createFromParcel(Parcel parcel) {
        return new WeatherDailyData(parcel);
    }

    @Override
    public WeatherDailyData[] newArray(int size) {
        // Only allocates; every slot starts null.
        return new WeatherDailyData[size];
    }
}
