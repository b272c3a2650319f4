/*
 * Source of ads, obtained through ServiceRegistry; it receives a style and the callback that takes
 * the results.
 */
package com.obsarel.weather.bussiness;

/**
 * 广告请求接口
 *
 */
public interface AdRequester {
    void requestAds(AdStyle style, AdLoadCallback callback);
}
