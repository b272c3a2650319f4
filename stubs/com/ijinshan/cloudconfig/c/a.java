// Stand-in for the cloud-config SDK's shrunk entry point (com.ijinshan.cloudconfig.c.a): init with
// the app's context, country and tag, and the note that a refresh has been asked for.
package com.ijinshan.cloudconfig.c;

import android.content.Context;
import android.util.Log;

public final class a {
    public static final String TAG = "CloudConfigStandIn";
    public static Context context;
    static String country;
    static String appTag;

    private a() {
    }

    public static void a(Context context) {
        a.context = context.getApplicationContext();
    }

    public static void a(String country, String appTag) {
        a.country = country;
        a.appTag = appTag;
    }

    /** Called after a refresh; logs it with the time of the last pull. */
    public static void f() {
        Log.i(TAG, "refreshed for " + appTag + " (" + country + "), last update "
                + com.ijinshan.cloudconfig.b.a.a().a("last_update_time", 0L));
    }
}
