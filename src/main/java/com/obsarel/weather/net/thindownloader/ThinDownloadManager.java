/*
 * Runs downloads on a fixed set of daemon worker threads that share one priority queue. add stamps
 * each request with an increasing id, which also serves as its tie-break sequence, and queues it.
 * A worker takes the request, calls download, retries on DownloadException up to the policy's
 * retry count, and then posts either completion or failure. download streams the response into the
 * destination file and posts a progress call after each chunk it writes. Every listener call goes
 * through one main-looper Handler, so the calls run on the main thread in the order they were
 * posted.
 */
package com.obsarel.weather.net.thindownloader;

import android.os.Handler;
import android.os.Looper;

import com.obsarel.weather.internal.logic.WeatherLog;
import com.obsarel.weather.util.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A small download queue: worker threads take requests by priority (then in the order added),
 * write each to its destination file and report progress, completion and failure to the
 * request's listener on the main thread.
 */
public class ThinDownloadManager {
    /**
     * Orders by priority, highest first by the priority's own compareTo, then by sequence
     * ascending, so among equal priorities the earlier add is taken first.
     */
    private final PriorityBlockingQueue<DownloadRequest> queue = new PriorityBlockingQueue<>(11,
            (a, b) -> a.priority != b.priority ? b.priority.compareTo(a.priority)
                    : Long.compare(a.sequence, b.sequence));
    private final AtomicInteger nextId = new AtomicInteger();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ThinDownloadManager(int threadCount) {
        for (int i = 0; i < threadCount; i++) {
            // With a threadCount of zero no worker starts, and added requests stay queued.
            Thread worker = new Thread(this::work, "ThinDownloadManager-" + i);
            worker.setDaemon(true);
            worker.start();
        }
    }

    /**
     * Queues the request and returns its id, which the listener's calls carry.
     */
    public int add(DownloadRequest request) {
        // incrementAndGet makes the first id 1.
        request.id = nextId.incrementAndGet();
        request.sequence = request.id;
        queue.add(request);
        return request.id;
    }

    private void work() {
        while (true) {
            DownloadRequest request;
            try {
                request = queue.take();
            } catch (InterruptedException e) {
                return;
            }
            // The retry count is read once per request, when a worker takes it.
            int retriesLeft = request.retryPolicy.getMaxRetries();
            while (true) {
                try {
                    download(request);
                    post(request, () -> request.listener.onDownloadComplete(request.id));
                    break;
                } catch (DownloadException e) {
                    // With a retry count of 2 the loop makes up to three attempts: after the first
                    // failure 2 > 0 retries, after the second 1 > 0 retries, and after the third 0
                    // > 0 is false, so the failure is reported with the last attempt's code and
                    // message.
                    if (retriesLeft-- > 0) {
                        continue;
                    }
                    WeatherLog.warn("ThinDownloadManager", "download " + request.uri + " failed: " + e.getMessage());
                    post(request, () -> request.listener.onDownloadFailed(request.id, e.code, e.getMessage()));
                    break;
                }
            }
        }
    }

    private void download(DownloadRequest request) throws DownloadException {
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
            conn.setConnectTimeout(request.retryPolicy.getTimeoutMs());
            conn.setReadTimeout(request.retryPolicy.getTimeoutMs());
            int httpCode = conn.getResponseCode();
            // Any status but 200, 206 included, fails the attempt with that status as its code,
            // and no body is read.
            if (httpCode != HttpURLConnection.HTTP_OK) {
                throw new DownloadException(httpCode, "HTTP " + httpCode);
            }
            // getContentLength gives -1 when the server sends no length, and every progress
            // percent is then -1.
            long total = conn.getContentLength();
            File file = new File(request.destination.getPath());
            file.getParentFile().mkdirs();
            in = conn.getInputStream();
            // FileOutputStream truncates the file, so each retry rewrites it from the start.
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long done = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                final long downloaded = done;
                // Example: with a total of 20000 and a first read of 8192 bytes, 819200 / 20000
                // gives 40.
                final int percent = total > 0 ? (int) (downloaded * 100 / total) : -1;
                post(request, () -> request.listener.onProgress(request.id, total, downloaded, percent));
            }
        } catch (DownloadException e) {
            // Rethrown as it is, so the next catch does not rewrap the HTTP status as code 0.
            throw e;
        } catch (Exception e) {
            // Timeouts, connection errors and file errors all become code 0, the value the
            // listener documents for no answer.
            throw new DownloadException(0, e.toString());
        } finally {
            // These closes run on success and on failure alike; closing out is what ends the file
            // write.
            IoUtils.close(in);
            IoUtils.close(out);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void post(DownloadRequest request, Runnable call) {
        // With no listener nothing is posted, but the download and its retries still run.
        if (request.listener != null) {
            mainHandler.post(call);
        }
    }

    private static class DownloadException extends Exception {
        final int code;

        DownloadException(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
