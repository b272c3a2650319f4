/*
 * Called by AdImageDownloader when both images of a record are on hand.
 */
package com.obsarel.weather.bussiness;

/**
 * 广告图片缓存回调函数
 *
 */
public interface CacheCallback {
    void onCacheReady(AdRecord adRecord);
}
