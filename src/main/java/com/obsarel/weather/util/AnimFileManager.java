/*
 * Keeps weather animation packs under a weather_anim folder in the app's files directory and
 * fetches missing ones. Each pack's state is saved in PrefsStore under its anim key: 160 not
 * downloaded, 161 downloading, 162 failed, and 163 written by DownloadTask on success.
 * downloadAnim sets 161 and adds the key to the in-memory downloading set, then starts a
 * DownloadTask on a new thread, which removes the key when it finishes. downloadMissingAnims walks
 * AnimKeys and restarts every pack in state 160 or 162, or in 161 with no fetch running in this
 * process.
 */
package com.obsarel.weather.util;

import android.content.Context;
import android.text.TextUtils;

import com.obsarel.weather.runtime.ServiceRegistry;
import com.obsarel.weather.settings.AdSettings;
import com.obsarel.weather.settings.WeatherSettings;
import com.obsarel.weather.storage.PrefsStore;
import com.obsarel.weather.internal.ui.animation.WeatherAnimUtils;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class AnimFileManager {
    /**
     * Keys whose pack this process is fetching now; a saved 161 for any other key was left by a
     * process that died while fetching it.
     */
    static final Set<String> downloading = Collections.synchronizedSet(new HashSet<String>());

    /**
     * 判断是否是网络网址
     */
    public static boolean isUrl(String url) {
        // Prefix test only, so https URLs also match through "http". Null or any other prefix
        // gives false.
        return (url != null && (url.startsWith("http") || url.startsWith("urls")));
    }

    public static String getAnimRootDir(Context context) {
        if (context == null) {
            return null;
        }
        // Ends with a separator so callers can append a key or file name directly, e.g.
        // <files>/weather_anim/ plus sunshine.zip.
        return FileUtils.getFilesDirPath(context) + File.separatorChar + "weather_anim"
                + File.separatorChar;
    }

    public static boolean isNetworkConnected(Context context) {
        boolean isConnected = false;
        if (context != null) {
            byte nwType = NetworkUtils.getNetworkType(context);
            // Only NetworkUtils types 1, 3 and 4 count as connected; any other value, or a null
            // context, gives false.
            if (nwType == 3
                    || nwType == 4
                    || nwType == 1) {
                isConnected = true;
            }
        }

        return isConnected;
    }

    /**
     * 根据animKey返回动画的文件夹路径
     */
    public static String getAnimFolder(String animKey, Context context) {
        if (context == null || TextUtils.isEmpty(animKey)) {
            return null;
        }
        // The same folder that DownloadTask renames the unzipped pack to, ending in a separator so
        // an animId can be appended.
        return getAnimRootDir(context) + animKey + File.separator;
    }

    /**
     * 检测所有的anim是否下载，若没下载下载
     */
    public static void downloadMissingAnims(Context context) {
        // Does nothing when WeatherAnimUtils reports that animations are unsupported.
        if (context == null || !WeatherAnimUtils.isSdkSupported()) {
            return;
        }
        PrefsStore preference = PrefsStore.getInstance();

        int length = AnimKeys.animKeys.length;
        for (int i = 0; i < length; i++) {
            // 160: 未下载, 162: 下载失败; a 161 (下载中) that this process is not fetching is retried too
            int state = preference.getInt(AnimKeys.animKeys[i], 160);
            if (state == 160
                    || state == 162
                    || (state == 161 && !downloading.contains(AnimKeys.animKeys[i]))) {
                // Each call only starts a thread, so the loop goes through all keys without
                // waiting for any download.
                downloadAnim(context, AnimKeys.animKeys[i]);
            }

        }
    }

    /**
     * 通过 AnimKey 下载对应的anim，任务在子线程里面执行
     */
    public static void downloadAnim(Context context, String animKey) {
        if (TextUtils.isEmpty(animKey)) {
            return;
        }
        if (context == null) {
            return;
        }

        PrefsStore preference = PrefsStore.getInstance();
        WeatherSettings weatherSettings = ServiceRegistry.getInstance().getWeatherSettings();
        String url = null;
        // Ad settings may supply a URL per anim key. A plain WeatherSettings, or a null one,
        // leaves url null and falls through to the defaults.
        if (weatherSettings instanceof AdSettings) {
            url = ((AdSettings) weatherSettings).getAdUrl(animKey);
        }

        if (url == null) {
            // Built-in URLs for the two known keys, matched ignoring case.
            if (animKey.equalsIgnoreCase("key_thuderstorm_anim_pic")) {
                url = "http://downloads.example/static/res/55/c4/thunderstorm.zip";
            }
            if (animKey.equalsIgnoreCase("key_sunshine_anim_pic")) {
                url = "http://downloads.example/static/res/09/56/sunshine.zip";
            }
        }
        // Any other key gets the sunshine pack URL.
        if (url == null) {
            url = "http://downloads.example/static/res/09/56/sunshine.zip";
        }

        // url cannot be null here. An empty string from getAdUrl skips the download and leaves the
        // saved state unchanged.
        if (!TextUtils.isEmpty(url)) {
            // The zip is saved under its URL file name, e.g. sunshine.zip, directly in the root
            // folder, while folderName is where the unpacked pack ends up.
            String fileName = FileUtils.getFileName(url);
            String filePath = getAnimRootDir(context) + fileName;
            String folderName = getAnimRootDir(context) + animKey + File.separatorChar;

            // 161: 开始下载
            preference.putInt(animKey, 161);
            // Added before the thread starts, so the task's removal at its end cannot run before
            // this add and leave the key in the set.
            downloading.add(animKey);

            // The URL passes through WeatherUtils.serverUrl first; DownloadTask records 162 if the
            // result is empty or fails isUrl.
            DownloadTask task = new DownloadTask(WeatherUtils.serverUrl(url), filePath, folderName, animKey);
            new Thread(task).start();
        }
    }
}
