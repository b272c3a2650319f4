/*
 * Reports a device as unsupported when its Build.MODEL and Build.BRAND, joined as model:brand,
 * exactly match an entry in models.
 */
package com.obsarel.weather.util;

import android.content.Context;
import android.os.Build;

public class DeviceBlacklist {

    public static final String [] models = new String[]{"SM-N9008V:samsung", "GT-I9300:samsung",};

    private static boolean isCurrentDeviceBlacklisted() {
        return containsModel(Build.MODEL +":"+Build.BRAND);
    }

    public static boolean isSupported(Context context) {
        // The context is not used; the answer depends only on Build fields.
        return !isCurrentDeviceBlacklisted();
    }

    private static boolean containsModel(String model) {
        boolean contained = false;
        for (String listed : models) {
            // Exact, case-sensitive match, so a brand reported as "Samsung" would not match.
            if (listed.equals(model)) {
                contained = true;
                break;
            }
        }
        return contained;
    }
}
