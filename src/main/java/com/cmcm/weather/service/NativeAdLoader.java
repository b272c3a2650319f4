/*
 * Wraps the ad SDK's NativeAdManager for one AdStyle. It picks a placement id from preferences,
 * requests ads at most once per 5 seconds, and hands out unexpired ads wrapped as AdData.
 * NativeAdRegistry builds one loader per style, and NativeAdLoadListener calls back into it and
 * pushes new ads to WeatherEventManager. Whether a style is enabled is read from WeatherManager's
 * settings on each check, so WeatherManager.create must run before any loader is built.
 */
package com.cmcm.weather.service;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.cmcm.adsdk.CMRequestParams;
import com.cmcm.adsdk.NativeAdManager;
import com.cmcm.adsdk.nativead.CMNativeAd;
import com.cmcm.weather.dump.DumpLog;
import com.cmcm.weather.util.PrefUtils;
import com.obsarel.weather.bussiness.AdData;
import com.obsarel.weather.bussiness.AdStyle;
import com.obsarel.weather.settings.AdSettings;
import com.obsarel.weather.settings.WeatherSettings;

public final class NativeAdLoader {
    public static final String tag = NativeAdLoader.class.getSimpleName();

    private final NativeAdManager adManager;
    private final Context context;
    final AdStyle style;
    private final String posId;
    Runnable refreshTask = null;
    Handler handler = null;
    /**
     * Epoch milliseconds, where -1 means never; isIntervalElapsed treats never as elapsed.
     * lastRequestTime throttles requestAd, and lastLoadTime throttles the listener's push.
     */
    private long lastRequestTime = -1L;
    long lastLoadTime = -1L;
    AdData currentAd;

    public NativeAdLoader(Context context, AdStyle style) {
        DumpLog.debug(tag, "  " + hashCode());
        this.context = context;
        this.style = style;
        // NORMAL_1 reads channel_id_1 and every other style shares channel_id_2. Both fall back to
        // the same built-in id.
        switch (style) {
            case NORMAL_1: {
                this.posId = PrefUtils.getString(
                        context.getApplicationContext(), "channel_id_1", "1124100");
            }
                break;
            default: {
                this.posId = PrefUtils.getString(
                        context.getApplicationContext(), "channel_id_2", "1124100");
            }
                break;
        }

        adManager = new com.cmcm.adsdk.NativeAdManager(context, posId);

        DumpLog.debug(tag, "  posid = " + posId);

        adManager.setNativeAdListener(new NativeAdLoadListener(this));

        // A failure here is only logged, so the loader stays usable with default request params.
        try {
            CMRequestParams params = new CMRequestParams();
            params.setGoGPIgnoreView(true);
            adManager.setRequestParams(params);
        } catch (Exception e) {
            DumpLog.error(tag,
                    "ERROR: setRequestParams failed: " + e.getClass().getSimpleName() + " "
                            + e.getMessage());
        }

        // The initial request is made only when the settings give this style a layout.
        if (isAdEnabled()) {
            requestAd();
        }
    }

    private AdData wrapAd(CMNativeAd ad) {
        return new NativeAdWrapper(this, ad);
    }

    /**
     * True when previous is unset (<= 0), when current is at or before previous, or when at least
     * interval ms have passed. For example, with previous 10000 and interval 5000, current 14000
     * gives false and 15000 gives true.
     */
    final boolean isIntervalElapsed(long current, long previous, long interval) {
        return previous <= 0L || current <= previous || current - previous >= interval;
    }

    /**
     * A null or non-AdSettings settings object counts as disabled, as does a layout of -1.
     */
    private boolean isAdEnabled() {
        WeatherSettings settings = WeatherManager.getInstance().getSettings();
        if (settings instanceof AdSettings) {
            return ((AdSettings) settings).getAdLayout(style) != -1;
        }
        return false;
    }

    /**
     * Calls within 5 s of the last request are dropped. The timestamp is updated even when the SDK
     * call throws, so a failure also holds off retries for 5 s.
     */
    final void requestAd() {
        long currentTime = System.currentTimeMillis();
        if (isIntervalElapsed(currentTime, lastRequestTime, 5000L)) {
            try {
                adManager.requestAd();
            } catch (Exception e) {
                DumpLog.error(tag,
                        "ERROR: requestA failed: " + e.getClass().getSimpleName() + " "
                                + e.getMessage());
            }
            this.lastRequestTime = currentTime;
        }
    }

    /**
     * Returns null when the SDK has no ad or the ad has expired, and starts a throttled request in
     * that case. A usable ad is wrapped in NativeAdWrapper and kept as currentAd.
     */
    public AdData getAd() {
        CMNativeAd nativeAd = null;
        try {
            // SDK exceptions are logged and treated as no ad.
            nativeAd = (CMNativeAd) adManager.getAd();
        } catch (Exception e) {
            DumpLog.error(tag,
                    "ERROR: requestA failed: " +
                            e.getClass().getSimpleName() + " " + e.getMessage());
        }
        AdData ad = null;
        if (nativeAd == null || nativeAd.hasExpired()) {
            requestAd();
        } else {
            ad = wrapAd(nativeAd);
            currentAd = ad;
        }
        
        if (ad != null) {
            currentAd = ad;
            Log.d("LGY", "nativeAd: " + ad.hashCode());
        }
        return ad;
    }

    /**
     * Unlike getAd, this starts no request when the style is disabled.
     */
    public AdData getAdIfEnabled() {
        return isAdEnabled() ? getAd() : null;
    }
}
