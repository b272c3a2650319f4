package com.cmcm.weather.config;

import android.content.Context;

import com.obsarel.weather.util.u;

/**
 * Supplies the cloud config library with a value from u, the fixed package name, the language and
 * the country code.
 */
final class CloudConfigCallback implements com.ijinshan.cloudconfig.a.a {
    final Context context;
    final String countryCode;


    CloudConfigCallback(Context context, String countryCode) {
        this.context = context;
        this.countryCode = countryCode;
    }

    @Override
    public String a() {
        return u.b(context);
    }

    @Override
    public String b() {
        return "com.cmcm.weather";
    }

    @Override
    public String c() {
        return com.obsarel.weather.b.a.a().d().getLanguage();
    }
    @Override
    public String d() {
        return countryCode;
    }
}
