/*
 * Downloads the cover and icon images of one ad record into the app's cache directory and reports
 * back when both are present. loadImages starts a download for each image not yet ready.
 * downloadImage skips files already cached, claims the URL in the static downloadingUrls map so
 * another downloader will not fetch it at the same time, and queues the request on a shared
 * three-thread queue, recording its id in pendingRequests. ImageDownloadListener later uses that
 * id to release the URL, rename the temporary file and call onImageReady, which stores the path on
 * the record and fires the CacheCallback once both ready flags are true.
 */
package com.obsarel.weather.bussiness;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.obsarel.weather.internal.logic.WeatherLog;
import com.obsarel.weather.net.thindownloader.DefaultRetryPolicy;
import com.obsarel.weather.net.thindownloader.DownloadRequest;
import com.obsarel.weather.net.thindownloader.RetryPolicy;
import com.obsarel.weather.net.thindownloader.ThinDownloadManager;
import com.obsarel.weather.runtime.AppContext;
import com.obsarel.weather.runtime.ServiceRegistry;
import com.obsarel.weather.settings.AdSettings;
import com.obsarel.weather.settings.WeatherSettings;
import com.obsarel.weather.util.Md5Utils;
import com.obsarel.weather.util.NetworkUtils;

import java.io.File;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 从给出的广告数据，下载广告的图片资源
 *
 */
public final class AdImageDownloader {
    /**
     * Keyed and valued by URL, so it works as a set of URLs being fetched by any downloader
     * instance. The listener releases a URL when its download completes or fails, and
     * downloadImage releases it when the request cannot be built.
     */
    static final ConcurrentHashMap<String, String> downloadingUrls = new ConcurrentHashMap<>();
    private static final ThinDownloadManager downloadQueue = new ThinDownloadManager(3); // 开 3 个下载线程
    private static final RetryPolicy downloadPolicy = new DefaultRetryPolicy();
    /**
     * Maps a queue request id to its (url, final file path) pair. The listener removes the entry
     * to find which URL to release and which temp file to rename.
     */
    final static HashMap<Integer, Map.Entry<String, String>> pendingRequests = new HashMap<>();
    private final Context context;
    private final CacheCallback completionCallback;
    private final AdRecord adRecord;
    private final AdStyle style;
    private final boolean wifiOnly;
    private static volatile int idCounter = 1000;
    /**
     * Taken from idCounter, so the first instance gets 1001. It is appended to the temp file name,
     * and the listener rebuilds the same name from it.
     */
    final int instanceId;

    /**
     * Ready flags for cover and icon. onImageReady sets them and fires the callback only when both
     * are true.
     */
    private boolean coverLoaded;
    private boolean iconLoaded;

    public AdImageDownloader(final AdStyle adStyle, final AdRecord record, final CacheCallback callback,
                             final boolean wifiOnly) {
        instanceId = ++idCounter;
        coverLoaded = false;
        iconLoaded = false;

        context = AppContext.getInstance().getContext();

        adRecord = record;
        completionCallback = callback;
        this.style = adStyle;
        this.wifiOnly = wifiOnly;

        // Seeding from the record means loadImages skips any image already available as a file or
        // a live bitmap.
        coverLoaded = adRecord.isCoverReady();
        iconLoaded = adRecord.isIconReady();

    }

    /**
     * 文件重命名，去掉临时文件的后缀
     */
    String renameTempFile(String fileName, final String tempSuffix) {
        // Returns null when the name is empty or no such file exists, and returns the name
        // unchanged when it lacks the suffix.
        String result = null;
        if (!TextUtils.isEmpty(fileName)) {
            File file = new File(fileName);
            if (file.exists()) {
                if (fileName.contains(tempSuffix)) {
                    // Cuts at the last occurrence of the suffix, so '/c/abc_temp_w2_1001' with
                    // suffix '_temp_w2_1001' becomes '/c/abc'. The returned name does not depend
                    // on whether renameTo succeeds.
                    result = fileName.substring(0, fileName.lastIndexOf(tempSuffix));
                    File rename = new File(result);
                    file.renameTo(rename);
                } else {
                    result = fileName;
                }
            }
        }
        return result;
    }

    /**
     * 开始下载 Ad 图片
     *
     * @param imageType 1 为封面图，2 为图标
     * @param url
     */
    private void downloadImage(int imageType, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final String cacheDir = context.getCacheDir() + "/" + "libadimgcache_ad_cache/";
        if (!ensureDir(cacheDir)) {
            WeatherLog.warn("AdImageDownLoader", "Cannot create dir for images");
            return;
        }
        // The cache file name is the MD5 of the URL, so the same URL maps to the same file across
        // ad records and downloaders.
        final String filepath = cacheDir + Md5Utils.md5(url);

        // 判断当前文件是否已经被下载了
        if (isImageCached(imageType, filepath)) {
            return;
        }

        // 判断当前的文件是否正在下载中
        String preUrl = downloadingUrls.putIfAbsent(url, url);
        if (preUrl != null) {
            WeatherLog.debug("AdImageDownLoader", "Url is downloading: " + url);
            return;
        }

        // Runs after the url is claimed, so a url refused here is released for a later load.
        if (wifiOnly && !isAdAllowed(style)) {
            downloadingUrls.remove(url);
            return;
        }

        Uri sourceUri = Uri.parse(url);
        // The download goes to a temporary name ending in _temp_w2_ plus this instance's id.
        // isImageCached only checks the final name, so it never sees a partial file.
        Uri outputUri = Uri.parse(filepath + "_temp_w2_" + instanceId);
        DownloadRequest request = null;
        // If building the request throws, the claimed URL is released so a later load can retry.
        // request stays null and nothing is queued.
        try {
            request = new DownloadRequest(sourceUri).setDestinationURI(outputUri)
                    .setPriority(DownloadRequest.Priority.HIGH)
                    .setRetryPolicy(downloadPolicy).setDownloadListener(new ImageDownloadListener(this, imageType));
        } catch (Exception e) {
            WeatherLog.warn("AdImageDownLoader", "Error downloading: " + url + " " + e.getClass().getSimpleName()
                    + " " + e.getMessage());
            downloadingUrls.remove(url);
        }

        if (request != null) {
            final int requestId = downloadQueue.add(request);
            WeatherLog.info("AdImageDownLoader", "[5]. 图片下载中：" + imageType + " " + url);
            // The id returned by add is the key the listener later uses to look up this url and
            // path.
            pendingRequests.put(requestId, new AbstractMap.SimpleEntry<String, String>(url, filepath));
        }
    }

    /**
     * 设置要求仅 WiFi 下载时，判断当前网络是否为 WiFi
     */
    private boolean isAdAllowed(AdStyle style) {
        boolean allowed = true;
        final WeatherSettings settingsProxy = ServiceRegistry.getInstance().getWeatherSettings();
        // The network check applies only when the settings service is AdSettings and reports the
        // style as clickable; otherwise any network is allowed. Type 1 is what this method's
        // description treats as WiFi.
        if (settingsProxy instanceof AdSettings && ((AdSettings) settingsProxy).isAdClickable(style)) {
            allowed = NetworkUtils.getNetworkType(context) == 1;
        }
        if (!allowed) {
            WeatherLog.debug("AdImageDownLoader", "Warning: Only WiFi is allowed");
        }

        return allowed;
    }

    /**
     * 创建 Cache 文件夹
     */
    private boolean ensureDir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Returns whether the directory exists after the attempt, so a directory that already
        // existed counts as success.
        return file.exists();
    }

    /**
     * 判断图片是否已经被缓存下来
     */
    private boolean isImageCached(int imageType, final String filepath) {
        File file = new File(filepath);
        // A cached file counts as a finished download. onImageReady runs immediately, so the
        // callback may fire synchronously from within loadImages.
        if (file.isFile()) {
            onImageReady(imageType, filepath);
            return true;
        }
        return false;
    }

    /**
     * 记录已就绪的图片路径，封面图和图标都就绪后回调
     */
    final void onImageReady(int imageType, final String filepath) {
        // Type 1 is the cover and 2 the icon. Any other value sets nothing but still runs the
        // both-ready check.
        if (imageType == 1) {
            coverLoaded = true;
            adRecord.coverPath = filepath;
        } else if (imageType == 2) {
            iconLoaded = true;
            adRecord.iconPath = filepath;
        }
        // Example: the icon finishes first, so iconLoaded is true and coverLoaded false and
        // nothing fires. When the cover finishes, both are true and onCacheReady gets the record
        // with both paths filled in.
        if (coverLoaded
                && iconLoaded
                && completionCallback != null) {
            completionCallback.onCacheReady(adRecord);
        }
    }

    /**
     * 加载广告图片
     */
    public void loadImages() {
        // A context, an ad and a callback are required; without them no download starts.
        if (context == null || adRecord == null || adRecord.ad == null || completionCallback == null) {
            return;
        }

        AdData nativeAdData = adRecord.ad;
        // The icon is requested before the cover. Either call may complete synchronously if its
        // file is already cached.
        if (!iconLoaded) {
            downloadImage(2, nativeAdData.getIconUrl());
        }
        if (!coverLoaded) {
            downloadImage(1, nativeAdData.getCoverUrl());
        }
	}
}
