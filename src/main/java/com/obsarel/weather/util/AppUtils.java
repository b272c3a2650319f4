package com.obsarel.weather.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The host app's identity as sent with the server requests: package name, version name and
 * version code. Each getter gives "" when the package manager cannot answer.
 */
public class AppUtils {

    public static String getAppId(Context context) {
        // Only the package name comes straight from the context. The version getters go through
        // the package manager.
        return context == null ? "" : context.getPackageName();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Sent as decimal text, e.g. 42 gives "42".
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
