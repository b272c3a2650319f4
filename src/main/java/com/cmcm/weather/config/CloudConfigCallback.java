package com.cmcm.weather.config;

import android.content.Context;

import com.obsarel.weather.runtime.AppContext;
import com.obsarel.weather.util.DeviceUtils;

/**
 * Supplies the cloud config library with the Android id, the fixed package name, the language and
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
        return DeviceUtils.getAndroidId(context);
    }

    @Override
    public String b() {
        return "com.cmcm.weather";
    }

    @Override
    public String c() {
        return AppContext.getInstance().getLocale().getLanguage();
    }
    @Override
    public String d() {
        return countryCode;
    }
}
