/*
 * Process-wide AdRequester that owns one NativeAdLoader per AdStyle, keyed by the style's integer
 * value. It answers the weather library's requests with at most one ad. The first getInstance call
 * fixes the Context and builds every loader, and each loader may request an ad at once.
 */
package com.cmcm.weather.service;

import android.content.Context;
import android.util.SparseArray;

import com.obsarel.weather.bussiness.AdData;
import com.obsarel.weather.bussiness.AdLoadCallback;
import com.obsarel.weather.bussiness.AdRequester;
import com.obsarel.weather.bussiness.AdStyle;

import java.util.ArrayList;
import java.util.List;

public final class NativeAdRegistry implements AdRequester {
    public static final String tag = NativeAdRegistry.class.getSimpleName();

    private final Context context;
    private final SparseArray<NativeAdLoader> adsByStyle;
    private static NativeAdRegistry instance = null;

    private NativeAdRegistry(Context context) {
        this.context = context;
        this.adsByStyle = new SparseArray<NativeAdLoader>();
        for (AdStyle style : AdStyle.values()) {
            // Styles sharing one getValue() would leave only the last loader put.
            adsByStyle.put(style.getValue(), new NativeAdLoader(this.context, style));
        }
    }

    /**
     * Later calls ignore their Context and return the first instance.
     */
    public static synchronized NativeAdRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new NativeAdRegistry(context);
        }
        return instance;
    }

    @Override
    public void requestAds(AdStyle style, AdLoadCallback callback) {
        NativeAdLoader loader = adsByStyle.get(style.getValue());
        if (loader != null) {
            AdData ad = loader.getAdIfEnabled();
            // A disabled style, a missing ad or a null callback produces no callback at all.
            if (ad != null && callback != null) {
                List<AdData> list = new ArrayList<AdData>();
                list.add(ad);
                callback.onAdsLoaded(style, list);
            }
        }
    }
}
