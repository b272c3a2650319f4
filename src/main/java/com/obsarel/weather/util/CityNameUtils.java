/*
 * Normalizes city names by trimming them and removing one trailing city suffix.
 */
package com.obsarel.weather.util;

public class CityNameUtils {
    public static String normalizeCityName(String name) {
        String ret = "";
        // Null, empty or literal "null" input yields an empty string.
        if (name != null && !"".equals(name) && !"null".equals(name)) {
            ret = name.trim();
            // At most one suffix is stripped, so " Beijing Shi " becomes "Beijing".
            if (ret.endsWith("shi")) {
                ret = ret.substring(0, ret.lastIndexOf("shi")).trim();
            } else if (ret.endsWith("Shi")) {
                ret = ret.substring(0, ret.lastIndexOf("Shi")).trim();
            } else if (ret.endsWith("\u5E02")) {
                ret = ret.substring(0, ret.lastIndexOf("\u5E02")).trim();
            }
        }

        return ret;
    }
}
