// Stand-in for the Baidu location SDK's LocationClientOption: the settings a LocationClient
// locates with.
package com.baidu.location;

public class LocationClientOption {
    /** Which sources to locate with. */
    public enum LocationMode {
        /** Satellites and network together. */
        Hight_Accuracy
    }

    LocationMode mode = LocationMode.Hight_Accuracy;
    String coorType;
    int scanSpan;
    boolean openGps;
    boolean enableSimulateGps;

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    /**
     * The coordinate system asked for. The stand-in hands on the coordinates LocationManager gives
     * and does not shift them.
     */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Milliseconds between fixes; below 1000 the client locates once and stops. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /** Whether satellites may be used. */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /**
     * Whether the SDK leaves out collecting its own crash reports. The stand-in collects none, so
     * nothing follows from it.
     */
    public void SetIgnoreCacheException(boolean ignoreCacheException) {
    }

    /** Whether fixes from mock (simulated) providers are handed on; false drops them. */
    public void setEnableSimulateGps(boolean enableSimulateGps) {
        this.enableSimulateGps = enableSimulateGps;
    }
}
