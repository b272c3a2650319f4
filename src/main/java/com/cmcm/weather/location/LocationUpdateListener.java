/*
 * Notified by ProviderCallbackForwarder each time a fresh fix has been stored and cached, just
 * before the controller stops.
 */
package com.cmcm.weather.location;

public interface LocationUpdateListener {
    /**
     * 获知到当前位置
     */
    void onLocationFound();
}
