package com.obsarel.weather.net.http;

/**
 * Outcome of one HTTP request made through HttpHelper.
 */
public interface RequestListener {

    /**
     * @param code     HttpHelper.RESULT_OK, or HttpHelper.RESULT_FAILED when the request could not
     *                 be made or the server did not answer 200
     * @param httpCode the HTTP status, or -1 when no answer came
     */
    void onResult(int code, int httpCode);
}
