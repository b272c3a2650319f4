package com.obsarel.weather.net.thindownloader;

import android.net.Uri;

/**
 * One file to fetch: where from, where to, how urgent, how to retry and whom to tell.
 */
public class DownloadRequest {

    /**
     * Higher priorities leave the queue first.
     */
    public enum Priority {
        LOW, NORMAL, HIGH
    }

    final Uri uri;
    /**
     * If this is not set, the download fails with code 0.
     */
    Uri destination;
    Priority priority = Priority.NORMAL;
    RetryPolicy retryPolicy = new DefaultRetryPolicy();
    /**
     * May stay null, and then nothing is reported.
     */
    DownloadStatusListener listener;
    /**
     * id and sequence are set by ThinDownloadManager.add. sequence orders requests of equal
     * priority.
     */
    int id;
    long sequence;

    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }

    public DownloadRequest setDestinationURI(Uri destination) {
        this.destination = destination;
        return this;
    }

    public DownloadRequest setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public DownloadRequest setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public DownloadRequest setDownloadListener(DownloadStatusListener listener) {
        this.listener = listener;
        return this;
    }
}
