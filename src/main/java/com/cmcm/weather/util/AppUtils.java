package com.cmcm.weather.util;

import android.content.Context;

import com.cmcm.weather.dump.AppInfo;

/**
 * App-wide values that other parts read back.
 */
public class AppUtils {

    /**
     * Stores the channel where dump.AppInfo.getChannel reads it.
     */
    public static void setChannel(Context context, String channel) {
        // The key "cn" must match the key that AppInfo.getChannel reads.
        AppInfo.putPref(context, "cn", channel);
    }
}
