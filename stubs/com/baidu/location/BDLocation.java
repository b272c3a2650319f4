// Stand-in for the Baidu location SDK's BDLocation: one location result, a position and the type
// saying where it came from or why there is none (type values as the SDK documents them).
package com.baidu.location;

public class BDLocation {
    /** A fix from satellites. */
    public static final int TypeGpsLocation = 61;
    /** No way to locate: no usable provider or no permission. */
    public static final int TypeCriteriaException = 62;
    /** A fix from the device's cache, not from a fresh measurement. */
    public static final int TypeOffLineLocation = 66;
    /** A fix from the network (cells, Wi-Fi). */
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final double latitude;
    private final double longitude;

    BDLocation(int locType, double latitude, double longitude) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
