package com.cmcm.weather.dump;

import com.cmcm.weather.WeatherApplication;

/**
 * Writes each ANR report found by the scan into the dump log file.
 */
public class AnrHandler implements AnrCallback {
    private static final String TAG = "AnrHandler";
    private final WeatherApplication application;

    public AnrHandler(WeatherApplication application) {
        this.application = application;
    }

    @Override
    public void onReport(String report) {
        // The first line holds the package, version and "ANR"; the report text starts on the next
        // line.
        DumpLog.error(TAG, application.getPackageName() + " " + AppInfo.getVersionNameWithCode() + " ANR\n" + report);
    }
}
