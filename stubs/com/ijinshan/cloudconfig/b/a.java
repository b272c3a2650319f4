// Stand-in for the cloud-config SDK's shrunk preference store (com.ijinshan.cloudconfig.b.a):
// keeps the SDK's values, such as last_update_time, in the app's SharedPreferences.
package com.ijinshan.cloudconfig.b;

import android.content.Context;
import android.content.SharedPreferences;

public final class a {
    private static final a instance = new a();

    private a() {
    }

    public static a a() {
        return instance;
    }

    private SharedPreferences prefs() {
        Context context = com.ijinshan.cloudconfig.c.a.context;
        return context == null ? null
                : context.getSharedPreferences("cloudconfig", Context.MODE_PRIVATE);
    }

    /** The stored value, or def before init or when none is stored. */
    public long a(String key, long def) {
        SharedPreferences prefs = prefs();
        return prefs == null ? def : prefs.getLong(key, def);
    }

    public void b(String key, long value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putLong(key, value).apply();
        }
    }
}
