/*
 * Checks whether a package is installed by asking the package manager, through the context held by
 * AppContext, for that package's info.
 */
package com.obsarel.weather.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.obsarel.weather.runtime.AppContext;

public class PackageUtils {
    public static boolean isPackageInstalled(String packageName) {
        ApplicationInfo appInfo = getApplicationInfo(packageName);
        return (appInfo != null);
    }

    public static ApplicationInfo getApplicationInfo(String packageName) {
        ApplicationInfo applicationInfo = null;
        // A null or empty name and a missing context skip the lookup and return null.
        if (!TextUtils.isEmpty(packageName)) {
            Context context = AppContext.getInstance().getContext();
            if (context != null) {
                try {
                    // An uninstalled package throws here, and the empty catch turns that into
                    // null.
                    PackageInfo pInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                    if (pInfo != null) {
                        applicationInfo = pInfo.applicationInfo;
                    }
                } catch (Exception e) {
                }
            }
        }
        return applicationInfo;
    }
}
