/*
 * Finishes one queued image download for an AdImageDownloader. On success or failure it drops the
 * request entry and releases the URL. On success it also renames the temp file and marks the image
 * ready.
 */
package com.obsarel.weather.bussiness;

import com.obsarel.weather.internal.logic.WeatherLog;
import com.obsarel.weather.net.thindownloader.DownloadStatusListener;

import java.util.Map;

final class ImageDownloadListener implements DownloadStatusListener {
    final AdImageDownloader downloader;
    private final int imageType;

    public ImageDownloadListener(AdImageDownloader adImageDownloader, int imageType) {
        downloader = adImageDownloader;
        this.imageType = imageType;
    }

    @Override
    public void onDownloadComplete(int downloadId) {
        // The entry is removed by id, so a repeated callback for the same id finds nothing and
        // does nothing.
        final Map.Entry<String, String> pendingRequest = AdImageDownloader.pendingRequests.remove(downloadId);
        if (pendingRequest != null) {
            // 从正在下载的集合中移除
            final String pendingUrl = pendingRequest.getKey();
            AdImageDownloader.downloadingUrls.remove(pendingUrl);
            // 文件重命名，去掉文件名后面的_temp_w2_
            final String renameFile = pendingRequest.getValue() + "_temp_w2_" + downloader.instanceId;
            downloader.renameTempFile(renameFile, "_temp_w2_" + downloader.instanceId);
            downloader.onImageReady(imageType, pendingRequest.getValue());
        }
    }

    @Override
    public void onDownloadFailed(int downloadId, int errorCode, String errorMessage) {
        WeatherLog.debug("AdImageDownLoader", "onDownloadFailed()");
        // A failed download leaves the image not ready, so this downloader's callback does not
        // fire. The released URL can still be fetched by a later load.
        final Map.Entry<String, String> pendingRequest = AdImageDownloader.pendingRequests.remove(downloadId);
        if (pendingRequest != null) {
            // 从正在下载的集合中移除
            final String pendingUrl = pendingRequest.getKey();
            AdImageDownloader.downloadingUrls.remove(pendingUrl);
        }
    }

    @Override
    public void onProgress(int downloadId, long totalBytes, long downloadedBytes, int progress) {

    }
}
