/*
 * Receives the raw ad list returned for one ad style request.
 */
package com.obsarel.weather.bussiness;

import java.util.List;

/**
 * 广告请求回调
 *
 */
public interface AdLoadCallback {
    void onAdsLoaded(AdStyle style, List<AdData> data);
}
