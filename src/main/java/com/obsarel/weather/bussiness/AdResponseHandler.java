/*
 * Turns a raw ad list into AdRecords while holding AdManager's cacheLock. Invalid ads are dropped
 * and the style's listeners get the valid list at once. Each record still lacking images gets its
 * own AdImageDownloader, whose completion notifies the same listeners again.
 */
package com.obsarel.weather.bussiness;

import com.obsarel.weather.infoc.AdGetResultReport;
import com.obsarel.weather.internal.logic.WeatherLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理原生广告数据回调，在这里进行广告数据准备和下载
 *
 */
class AdResponseHandler implements AdLoadCallback {
    final AdManager manager;

    AdResponseHandler(AdManager adManager) {
        this.manager = adManager;
    }

    @Override
    public void onAdsLoaded(AdStyle style, List<AdData> nativeAds) {
        AdManager.cacheLock.lock();
        try {
            // A null or empty list reports a failed result and notifies no listener.
            if (nativeAds == null || nativeAds.size() == 0) {
                WeatherLog.info(manager.logTag, "[3]. " + style + " 未能拿到广告数据");
                AdGetResultReport.reportResult(3, 0);
                return;
            }
            WeatherLog.info(manager.logTag, "[3]. " + style + " 拿到了广告数据");



            final List<AdRecord> validAds = new ArrayList<>();
            final List<AdRecord> needDownload = new ArrayList<>();
            AdRecord record;
            for (AdData data : nativeAds) {
                record = new AdRecord(data);
                // Only valid records are shown or downloaded. A fully cached record is shown
                // without any download.
                if (record.isValid()) {
                    validAds.add(record);
                    if (!record.isFullyCached()) {
                        needDownload.add(record);
                    }
                }
            }

            WeatherLog.info(
                    manager.logTag,
                    "[4]. " + style + " " + validAds.size() + " 个广告有效，" + needDownload.size() + " 个广告需要下载"
            );

            if (manager.listenersByStyle.get(style.getValue()) != null) { // 通知广告数据准备完毕
                for (AdStyleListener listener : manager.listenersByStyle.get(style.getValue())) {
                    // Listeners get the list before images are fetched, so some records may still
                    // lack images at this point.
                    listener.onAdsLoaded(style, validAds);
                }
            }

            // 下载广告图片
            final CacheCompleteNotifier notifer = new CacheCompleteNotifier(manager, style, validAds);
            for (AdRecord res : needDownload) {
                // Passing loadingInProgress means downloads started from loadAds are WiFi-checked
                // through isAdAllowed, while others are not.
                new AdImageDownloader(style, res, notifer, manager.loadingInProgress).loadImages();
            }
        } finally {
            AdManager.cacheLock.unlock();
        }
	}
}
