/*
 * Callback that receives each formatted ANR report built by AnrLogReader.
 */
package com.cmcm.weather.dump;

public interface AnrCallback {
    void onReport(String report);
}
