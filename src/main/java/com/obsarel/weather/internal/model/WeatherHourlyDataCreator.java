/*
 * Holds no state, so one instance can serve every unmarshalling of WeatherHourlyData.
 */
package com.obsarel.weather.internal.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds WeatherHourlyData from a parcel through its Parcel constructor.
 */
class WeatherHourlyDataCreator implements Parcelable.Creator<WeatherHourlyData> {

    @Override
    public WeatherHourlyData createFromParcel(Parcel parcel) {
        return new WeatherHourlyData(parcel);
    }

    @Override
    public WeatherHourlyData[] newArray(int size) {
        // Only allocates; every slot starts null.
        return new WeatherHourlyData[size];
    }
}
