/*
 * Saves raw weather JSON for each city code as a file in the app's internal files directory, and
 * reads it back as a string. saveJson writes a .tmp file beside the target and renames it over the
 * target only after the write succeeds. loadJson reads whichever file
 * WeatherDataRequest.getCacheFile returns for the code. Both methods are static synchronized on
 * this class, and the rename also takes the WeatherDataRequest class lock.
 */
package com.obsarel.weather.internal.logic;

import android.content.Context;
import android.text.TextUtils;

import com.obsarel.weather.runtime.AppContext;
import com.obsarel.weather.util.IoUtils;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class WeatherFileStore {
    /**
     * 本地天气数据默认文件名
     */
    public static final String DEFAULT_FILE_NAME = "cmnowweather.json";
    private static final String FILE_NAME_FORMAT = "cmnowweather_%s.json";

    public static File fileFor(String cityCode) {
        // An empty code or "-" maps to the default file name. Any other code is put into the
        // format, so code "abc" gives "cmnowweather_abc.json".
        String name = (TextUtils.isEmpty(cityCode) || "-".equals(cityCode)) ?
                DEFAULT_FILE_NAME : String.format(FILE_NAME_FORMAT, cityCode);

        Context context = AppContext.getInstance().getContext();
        return new File(context.getFilesDir(), name);
    }

    /**
     * A null json returns false without touching disk. On an IOException the stack trace is
     * printed and false is returned. Other throwables close both streams and are rethrown.
     */
    public static synchronized boolean saveJson(String json, String cityCode) {
        boolean result = false;
        if (json != null) {
            File file = fileFor(cityCode);
            // 先写入临时文件，写入成功后再重命名为正式文件
            File tempFile = new File(file.getAbsolutePath() + ".tmp");
            FileOutputStream fileOutputStream = null;
            BufferedWriter bufferedWriter = null;
            try {
                fileOutputStream = new FileOutputStream(tempFile);
                bufferedWriter = new BufferedWriter(new OutputStreamWriter(fileOutputStream));
                // OutputStreamWriter with no charset argument encodes the text in the platform
                // default charset.
                bufferedWriter.write(json);
                bufferedWriter.flush();
                // Success is recorded once the data is flushed, before the streams are closed.
                result = true;
                IoUtils.close(fileOutputStream);
                IoUtils.close(bufferedWriter);
            } catch (IOException e2) {
                e2.printStackTrace();
                IoUtils.close(fileOutputStream);
                IoUtils.close(bufferedWriter);
            } catch (Throwable th) {
                IoUtils.close(fileOutputStream);
                IoUtils.close(bufferedWriter);
                throw th;
            }
            if (result) {
                // Renaming under the WeatherDataRequest class lock keeps the file swap mutually
                // exclusive with any other code that locks that class.
                synchronized (WeatherDataRequest.class) {
                    tempFile.renameTo(file);
                }
            }
        }
        return result;
    }

    public static synchronized String loadJson(String cityCode) {
        String str = "";
        synchronized (WeatherFileStore.class) {
            FileInputStream fileInputStream = null;
            ByteArrayOutputStream byteArrayOutputStream = null;
            // The file is found through WeatherDataRequest.getCacheFile, not through fileFor.
            File cacheFile = WeatherDataRequest.getCacheFile(cityCode);
            // When no file exists, the empty string is returned.
            if (cacheFile.exists()) {
                try {
                    // The file is copied in 1 KB chunks into memory, so a 2.5 KB file takes three
                    // reads before read returns -1.
                    byte[] buffer = new byte[1024];
                    fileInputStream = new FileInputStream(cacheFile);
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    while (true) {
                        int read = fileInputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        byteArrayOutputStream.write(buffer, 0, read);
                    }
                    // ByteArrayOutputStream.toString() decodes the bytes with the platform default
                    // charset.
                    str = byteArrayOutputStream.toString();
                    IoUtils.close(fileInputStream);
                    IoUtils.close(byteArrayOutputStream);
                } catch (Exception e) {
                    // str is assigned only after the whole file is read, so a read error still
                    // returns "".
                    e.printStackTrace();
                    IoUtils.close(fileInputStream);
                    IoUtils.close(byteArrayOutputStream);
                } catch (Throwable th) {
                    IoUtils.close(fileInputStream);
                    IoUtils.close(byteArrayOutputStream);
                    throw th;
                }
            }
        }
        return str;
    }
}
