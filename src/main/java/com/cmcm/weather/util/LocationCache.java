package com.cmcm.weather.util;

import android.content.Context;

/**
 * The last location fix, kept in preferences so it outlives the process; null until one is saved.
 */
public class LocationCache {
    private static final String KEY_LOCATION = "cached_location";
    private static LocationCache instance;

    private final Context context;

    private LocationCache(Context context) {
        this.context = context;
    }

    /**
     * Calling init again replaces the instance; holding the application context keeps an activity
     * from being retained.
     */
    public static void init(Context context) {
        instance = new LocationCache(context.getApplicationContext());
    }

    public static LocationCache getInstance() {
        // Null until init runs.
        return instance;
    }

    public String getLocation() {
        return PrefUtils.getString(context, KEY_LOCATION, null);
    }

    public void saveLocation(String location) {
        // Passing null removes the saved fix.
        PrefUtils.putString(context, KEY_LOCATION, location);
    }
}
