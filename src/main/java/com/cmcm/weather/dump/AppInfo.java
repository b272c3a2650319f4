/*
 * Holds one process-wide Context and derives app and device facts from it: shared-preference
 * strings, package presence, Android ID, active network type, version name and code, process name
 * and channel. setContext must run before the other lookups. Some of them catch the failure and
 * return a fallback, while getNetworkType, the version getters and getChannel can throw if no
 * context is set. Android ID, version, process name and channel are kept in static fields once a
 * non-null value is found, so later changes to their sources are not seen. getChannel ties the
 * preference helpers to IoUtil.readAsset.
 */
package com.cmcm.weather.dump;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;

public class AppInfo {
    private static Context context = null;

    public static Context getContext() {
        return AppInfo.context;
    }

    public static void setContext(Context c) {
        context = c;
    }

    /**
     * A null ctx falls back to the stored context. The file name and mode flags match getPref's,
     * so both use the same preferences. apply writes asynchronously, and any failure, such as both
     * contexts being null, is dropped.
     */
    public static void putPref(Context ctx, String name, String value) {
        try {
            if (ctx == null) {
                ctx = getContext();
            }
            SharedPreferences prefs = ctx.getSharedPreferences("com.cm.base.util", Context.MODE_PRIVATE + Context.MODE_MULTI_PROCESS);
            prefs.edit().putString(name, value).apply();
        } catch (Exception e) {
        }
    }

    /**
     * Uses only the stored context. It returns defValue when the key is absent, but "" rather than
     * defValue if the lookup throws, for example before setContext.
     */
    public static String getPref(String name, String defValue) {
        String v = "";
        try {
            SharedPreferences prefs = getContext().getSharedPreferences("com.cm.base.util", Context.MODE_PRIVATE + Context.MODE_MULTI_PROCESS);
            v = prefs.getString(name, defValue);
        } catch (Exception e) {
        }
        return v;
    }

    /**
     * GET_GIDS only shapes the returned info. Any exception, such as NameNotFoundException for an
     * absent package, gives false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_GIDS);
            return true;
        } catch (Exception e) {
        }

        return false;
    }

    private static String androidId = null;

    /**
     * A failed lookup caches "" and is never retried. A null result from the settings provider
     * leaves the field null, so the next call queries again.
     */
    public static synchronized String getAndroidId() {
        if (androidId == null) {
            try {
                androidId = Settings.System.getString(getContext().getContentResolver(), Settings.System.ANDROID_ID);
            } catch (Exception e) {
                androidId = "";
            }
        }
        return androidId;
    }

    /**
     * Returns the ConnectivityManager type constant of the active network, such as TYPE_MOBILE (0)
     * or TYPE_WIFI (1). It returns -1 when there is no manager, no active network or the query
     * throws.
     */
    public static int getNetworkType() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return -1;
        } else {
            try {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                return info == null ? -1 : info.getType();
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }
    }

    //网络是否连接
    public static boolean isNetworkConnected() {
        // Tests only whether an active NetworkInfo exists, not its connected state; type 0 counts
        // as connected.
        return getNetworkType() != -1;
    }

    private static String versionCode = null;
    private static String versionName = null;

    /**
     * Fills both version fields on the first call. If the package lookup fails they stay null, so
     * every later call retries and returns null.
     */
    public static String getVersionName() {
        if (versionName == null)
            initVersionInfo();
        return versionName;
    }


    public static String getVersionNameWithCode() {
        if (versionName == null)
            initVersionInfo();
        // Example: versionName "2.1" with versionCode 21 gives "2.1(21)". After a failed lookup
        // the result is "null(null)".
        return versionName + "(" + versionCode + ")";
    }

    private static void initVersionInfo() {
        try {
            final PackageInfo info = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            versionCode = Integer.toString(info.versionCode);
            versionName = info.versionName;
        } catch (final PackageManager.NameNotFoundException e) {
        }
    }

    private static String processName = null;

    /**
     * Scans the running processes for the entry whose pid equals this process's pid and caches its
     * name. If nothing matches or the query throws, null is returned and the scan runs again on
     * the next call.
     */
    public static String getProcessName() {
        if (processName == null) {
            try {
                int pid = android.os.Process.myPid();
                ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
                for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                    if (appProcess.pid == pid) {
                        processName = appProcess.processName;
                    }
                }
            } catch (Exception e) {
            }
        }

        return processName;
    }

    private static String channel = null;
    private static String countryCode = null;

    public static String getChannel() {
        if (channel == null) {
            // Lookup order is a non-empty "cn" preference first, then the "cn" asset. A non-empty
            // asset value is saved to preferences, so later runs skip the asset read.
            String val = getPref("cn", "");
            if (TextUtils.isEmpty(val)) {
                val = IoUtil.readAsset(getContext(), "cn");
                if (!TextUtils.isEmpty(val)) {
                    putPref(getContext(), "cn", val);
                }
            }
            // A null asset result leaves channel null, so the next call repeats the lookup, while
            // "" is cached for good.
            channel = val;
        }

        return channel;
    }
}
