package com.obsarel.weather.net.thindownloader;

/**
 * 5 s per attempt and one retry.
 */
public class DefaultRetryPolicy implements RetryPolicy {

    @Override
    public int getTimeoutMs() {
        return 5000;
    }

    @Override
    public int getMaxRetries() {
        // Two attempts in all, each with its own 5 s connect and read timeouts.
        return 1;
    }
}
