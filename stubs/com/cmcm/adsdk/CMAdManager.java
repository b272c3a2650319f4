// Stand-in for the ad SDK's CMAdManager: the one-time set-up every ad request needs.
package com.cmcm.adsdk;

import android.content.Context;
import android.util.Log;

public final class CMAdManager {
    static Context appContext;
    static String mid;
    static String channel;
    static boolean debug;

    private CMAdManager() {
    }

    /** Keeps the application context, the publisher id and the channel for later requests. */
    public static void applicationInit(Context context, String mid, String channel) {
        appContext = context.getApplicationContext();
        CMAdManager.mid = mid;
        CMAdManager.channel = channel;
        Log.i(NativeAdManager.TAG, "init mid=" + mid + " channel=" + channel);
    }

    /** Turns on logging of each request and click. */
    public static void setDebug() {
        debug = true;
    }

    static void log(String message) {
        if (debug) {
            Log.d(NativeAdManager.TAG, message);
        }
    }
}
