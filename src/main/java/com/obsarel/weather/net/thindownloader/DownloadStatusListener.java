package com.obsarel.weather.net.thindownloader;

/**
 * Told about one download's progress and end, on the main thread.
 */
public interface DownloadStatusListener {

    void onDownloadComplete(int id);

    /**
     * @param errorCode the HTTP status when the server refused, 0 when no answer came
     */
    void onDownloadFailed(int id, int errorCode, String errorMessage);

    /**
     * progress is a percent from 0 to 100, or -1 when the server gives no length.
     */
    void onProgress(int id, long totalBytes, long downloadedBytes, int progress);
}
