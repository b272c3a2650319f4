package com.cmcm.weather.dump;

/**
 * The ANR scan: once a handler is set, this package's ANR records newer than the last one
 * reported are read from the system's ANR traces and handed to it.
 */
public class AnrState {
    private static AnrState instance;

    private final Settings settings = new Settings();

    public static synchronized AnrState getInstance() {
        if (instance == null) {
            instance = new AnrState();
        }
        return instance;
    }

    public Settings getSettings() {
        return settings;
    }

    /**
     * Runs the scan on the calling thread; WeatherApplication calls this from its background
     * init thread.
     */
    public void setHandler(AnrHandler handler) {
        // Blocks while the traces are read, so it must not be called on the main thread.
        AnrLogReader.scanAnrFiles(this, handler);
    }

    /**
     * The time of the newest ANR record already reported, kept in the dump preferences.
     */
    public static class Settings {
        private static final String KEY_LAST_ANR_TIME = "last_anr_time";

        public long getLastAnrTime() {
            try {
                // A missing key reads as "0", so before anything is reported every record counts
                // as newer.
                return Long.parseLong(AppInfo.getPref(KEY_LAST_ANR_TIME, "0"));
            } catch (NumberFormatException e) {
                // A value that does not parse also becomes 0, so old records may be reported
                // again.
                return 0L;
            }
        }

        public void setLastAnrTime(long time) {
            AppInfo.putPref(null, KEY_LAST_ANR_TIME, String.valueOf(time));
        }
    }
}
