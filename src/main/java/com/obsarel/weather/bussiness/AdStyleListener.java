/*
 * Gets a style's valid records on load, and again whenever a record's images finish caching.
 */
package com.obsarel.weather.bussiness;

import java.util.List;

/**
 * 专题广告数据匹配和下载后的回调
 *
 */
public interface AdStyleListener {
    void onAdsLoaded(AdStyle style, List<AdRecord> data);
}
