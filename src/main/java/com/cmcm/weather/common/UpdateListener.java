package com.cmcm.weather.common;

/**
 * Told when the weather data has been updated, or when an update failed.
 */
public interface UpdateListener {
    /**
     * The receivers here call this on the main thread, from onReceive.
     */
    void onUpdated();

    void onFailed();
}
