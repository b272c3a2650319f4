/*
 * Performs one blocking HTTP request per call on the calling thread: get passes optional headers,
 * post passes a form body, and both funnel into request. It reads the body only for status 200,
 * logs and swallows any exception, closes the stream and connection, then reports to the listener
 * before returning.
 */
package com.obsarel.weather.net.http;

import com.obsarel.weather.internal.logic.WeatherLog;
import com.obsarel.weather.util.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Plain HTTP GET and POST over HttpURLConnection. Both return the response body (UTF-8) when the
 * server answers 200, else null, and tell the listener, if any, how the request went.
 */
public class HttpHelper {
    public static final int RESULT_OK = 1;
    public static final int RESULT_FAILED = 2;

    /**
     * @param timeoutMs connect and read timeout each
     * @param headers   extra request headers, may be null
     */
    public static String get(String url, int timeoutMs, Map<String, String> headers, RequestListener listener) {
        return request("GET", url, timeoutMs, null, headers, listener);
    }

    /**
     * Sends body as an application/x-www-form-urlencoded POST.
     */
    public static String post(String url, int timeoutMs, byte[] body, RequestListener listener) {
        return request("POST", url, timeoutMs, body, null, listener);
    }

    private static String request(String method, String url, int timeoutMs, byte[] body,
                                  Map<String, String> headers, RequestListener listener) {
        String result = null;
        // Stays -1 when no status was received; an exception after getResponseCode, while reading
        // the body, leaves 200 here with a null result, so the listener gets RESULT_FAILED with
        // 200.
        int httpCode = -1;
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // Fixed-length mode sends the body's length up front and streams the body without
                // the connection buffering all of it.
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    IoUtils.close(out);
                }
            }
            httpCode = conn.getResponseCode();
            // Any other status, including other 2xx codes such as 204, gives a null result; an
            // empty 200 body gives "" and counts as RESULT_OK.
            if (httpCode == HttpURLConnection.HTTP_OK) {
                in = conn.getInputStream();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, read);
                }
                // Decoding once at the end keeps multi-byte UTF-8 characters that straddle two
                // 4096-byte reads intact.
                result = bytes.toString("UTF-8");
            }
        } catch (Exception e) {
            WeatherLog.warn("HttpHelper", method + " " + url + " failed: " + e);
        } finally {
            IoUtils.close(in);
            if (conn != null) {
                conn.disconnect();
            }
        }
        // The listener hears the outcome only after the stream and connection are released, and on
        // the same thread.
        if (listener != null) {
            listener.onResult(result != null ? RESULT_OK : RESULT_FAILED, httpCode);
        }
        return result;
    }
}
