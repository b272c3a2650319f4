/*
 * Holds no state, so one instance can serve every unmarshalling of WeatherSunPhaseTimeData and its
 * typed arrays.
 */
package com.obsarel.weather.internal.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds WeatherSunPhaseTimeData from a parcel through its Parcel constructor.
 */
class WeatherSunPhaseTimeDataCreator implements Parcelable.Creator<WeatherSunPhaseTimeData> {

    @Override
    public WeatherSunPhaseTimeData createFromParcel(Parcel parcel) {
        return new WeatherSunPhaseTimeData(parcel);
    }

    @Override
    public WeatherSunPhaseTimeData[] newArray(int size) {
        // Only allocates; every slot starts null.
        return new WeatherSunPhaseTimeData[size];
    }
}
