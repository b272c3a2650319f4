/*
 * Reads Android system properties by loading android.os.SystemProperties through the app's class
 * loader and calling its static get method by reflection. Both methods need AppInfo's context.
 * Without it, the NullPointerException is swallowed and the fallback comes back.
 * IllegalArgumentException is rethrown; any other failure returns "" or the caller's default.
 */
package com.cmcm.weather.dump;

import java.lang.reflect.Method;

public class SystemPropertyUtil {
    public static String getSystemProperty(String key) {
        String prop = "";
        try {
            ClassLoader classLoader = AppInfo.getContext().getClassLoader();
            Class SystemPropertys = classLoader.loadClass("android.os.SystemProperties");
            Method get = SystemPropertys.getMethod("get", new Class[]{String.class});
            // The class object is passed as the receiver, which reflection ignores for a static
            // method. A null key fails in new String and is caught, giving "".
            prop = (String) get.invoke(SystemPropertys, new Object[]{new String(key)});
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            //ignore
        }
        return prop;
    }

    public static String getSystemPropertyWithDefault(String key, String defaultValue) {
        String prop = defaultValue;
        try {
            ClassLoader classLoader = AppInfo.getContext().getClassLoader();
            Class SystemPropertys = classLoader.loadClass("android.os.SystemProperties");
            Method get = SystemPropertys.getMethod("get", new Class[]{String.class, String.class});
            // The platform's two-argument get returns defaultValue for an unset key, and the same
            // default is returned if reflection fails. A null default fails in new String and is
            // caught, so null is returned.
            prop = (String) get.invoke(SystemPropertys, new Object[]{new String(key), new String(defaultValue)});
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            //ignore
        }
        return prop;
    }
}
