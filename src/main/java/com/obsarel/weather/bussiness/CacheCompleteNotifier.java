/*
 * Sends the whole valid list of a style to its listeners again each time any record's images
 * finish caching. The record passed in is not used itself.
 */
package com.obsarel.weather.bussiness;

import java.util.List;

/**
 * 广告图片下载成功后发送通知
 *
 */
final class CacheCompleteNotifier implements CacheCallback {
    private final AdStyle style;
    /**
     * The same list instance given to listeners on load, so every notification shares it.
     */
    private final List<AdRecord> ads;
    final AdManager manager;

    public CacheCompleteNotifier(AdManager manager, AdStyle style, List<AdRecord> ads) {
        this.manager = manager;
        this.style = style;
        this.ads = ads;
    }

    @Override
    public void onCacheReady(AdRecord adRecord) {
        if (manager.listenersByStyle.get(style.getValue()) != null) { // 通知广告数据准备完毕
            for (AdStyleListener listener : manager.listenersByStyle.get(style.getValue())) {
                listener.onAdsLoaded(style, ads);
            }
        }
    }
}
