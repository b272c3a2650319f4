/*
 * Listener that each NativeAdLoader registers with its NativeAdManager. a() logs success and, at
 * most once per 5 seconds, takes an ad from the loader and pushes it to WeatherEventManager.
 * a(int) logs the error code. a(ad) runs the loader's refreshTask when one is set.
 */
package com.cmcm.weather.service;

import com.cmcm.weather.dump.DumpLog;
import com.obsarel.weather.bussiness.AdData;
import com.obsarel.weather.event.WeatherEventManager;

class NativeAdLoadListener implements com.cmcm.a.a.f {
    
    final NativeAdLoader loader;
    
    NativeAdLoadListener(final NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void a() {
        DumpLog.debug(NativeAdLoader.tag, "Load succeeded: " + loader.style);
        long currentTime = System.currentTimeMillis();
        // Uses lastLoadTime, which is separate from the loader's request throttle, so pushes and
        // requests are limited independently. The time is updated even when getAd then returns
        // null.
        if (loader.isIntervalElapsed(currentTime, loader.lastLoadTime,
                                     5000L)) {
            loader.lastLoadTime = currentTime;
            // getAd itself starts a new throttled request when the ad is missing or expired.
            AdData ad = loader.getAd();
            if (ad != null) {
                WeatherEventManager.getInstance()
                        .loadAd(loader.style, ad);
            }
        }
    }

    @Override
    public void a(int err) {
        DumpLog.debug(NativeAdLoader.tag, "Load failed errorCode: " + loader.style + ": " + err);
    }

    @Override
    public void a(com.cmcm.a.a.a ad) {
        if (loader.refreshTask != null) {
            loader.refreshTask.run();
        }
    }
}
