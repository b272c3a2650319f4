/*
 * Reads the device ID and location capabilities from Android system settings and the package
 * manager.
 */
package com.obsarel.weather.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Device 工具类
 */
public class DeviceUtils {

    /**
     * 获取 AndroidId
     * @return String AndroidId
     */
    public static String getAndroidId(Context context) {
        // Any exception, such as from a null context, yields the empty string.
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }

        return androidId;
    }

    /**
     * Determine whether the GPS is enabled
     */
    public static boolean isGpsEnabled(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        // Reads the GPS provider setting from Settings.Secure. Unlike getAndroidId, it lets a null
        // context throw.
        return Settings.Secure.isLocationProviderEnabled(contentResolver,
                LocationManager.GPS_PROVIDER);
    }

    /**
     * @return Whether the system supports location by GPS or network.
     */
    public static boolean hasLocationFeature(Context context) {
        PackageManager pm = context.getPackageManager();
        // Requires the base location feature plus either GPS or network location; a null
        // PackageManager gives false.
        return pm != null
                && pm.hasSystemFeature(PackageManager.FEATURE_LOCATION)
                && (pm.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS) || pm
                        .hasSystemFeature(PackageManager.FEATURE_LOCATION_NETWORK));
    }
}
