/*
 * Two small I/O helpers: readAsset loads a whole packaged asset into a UTF-8 string, and
 * appendFileSeparator makes a path end with the platform separator.
 */
package com.cmcm.weather.dump;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class IoUtil {
    public static String readAsset(Context ctx, String assetPath) {
        // Stays null when the asset cannot be opened or read; an empty asset gives "".
        String result = null;
        InputStream in = null;
        ByteArrayOutputStream bos = null;

        try {
            in = ctx.getAssets().open(assetPath);
            bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            result = bos.toString("UTF-8");

            bos.close();
            in.close();
        } catch (IOException ioException) {
        }

        return result;
    }

    /**
     * 在文件路径最后加上分隔符
     */
    public static String appendFileSeparator(String filepath) {
        // Examples with "/" as the separator: null or "" become "/". "/sdcard/dump" becomes
        // "/sdcard/dump/", and "/sdcard/dump/" is returned unchanged.
        if (TextUtils.isEmpty(filepath)) {
            filepath = File.separator;
        } else if (filepath.charAt(filepath.length() - 1) != File.separatorChar) {
            filepath = filepath + File.separatorChar;
        }
        return filepath;
    }

}
