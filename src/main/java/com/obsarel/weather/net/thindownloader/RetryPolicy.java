package com.obsarel.weather.net.thindownloader;

/**
 * How long one attempt of a download may take and how often a failed download is tried again.
 * One policy may be shared by many requests.
 */
public interface RetryPolicy {

    /**
     * Connect and read timeout of one attempt, in milliseconds.
     */
    int getTimeoutMs();

    /**
     * Attempts made after the first one fails.
     */
    int getMaxRetries();
}
