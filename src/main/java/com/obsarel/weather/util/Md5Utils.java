/*
 * Hashes a string with MD5 and renders the digest as lowercase hex, two characters per byte.
 */
package com.obsarel.weather.util;

import java.security.MessageDigest;

public class Md5Utils {
    private final static String[] hexDigits = {
            "0", "1", "2", "3", "4", "5", "6", "7",
            "8", "9", "a", "b", "c", "d", "e", "f"
    };

    public static String md5(String source) {
        byte hash[] = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes() encodes with the platform default charset.
            messageDigest.update(source.getBytes());

            hash = messageDigest.digest();
        } catch (Exception e) {
            // Any failure, including a null source, returns null instead of throwing.
            return null;
        }

        return toHexString(hash);
    }

    public static String toHexString(byte[] b) {
        if (b == null) {
            return null;
        }

        int len = b.length;
        StringBuilder sb = new StringBuilder(len * 2);
        for (int i = 0; i < len; i++) {
            // Masking before shifting keeps negative bytes in the range 0 to 15, so byte 0xA7
            // appends "a" then "7".
            sb.append(hexDigits[(b[i] & 0xf0) >>> 4]);
            sb.append(hexDigits[b[i] & 0x0f]);
        }

        return sb.toString();
    }
}
