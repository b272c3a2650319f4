// Stand-in for the ad SDK's NativeAdManager: requests native ads for one placement. Each request
// fills with one plain ad (see CMNativeAd), delivered on the main looper like a network answer.
package com.cmcm.adsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cmcm.a.a.a;
import com.cmcm.a.a.f;
import com.cmcm.adsdk.nativead.CMNativeAd;

public class NativeAdManager {
    static final String TAG = "AdSdkStandIn";
    /** Error code of a request made before CMAdManager.applicationInit. */
    public static final int ERROR_NOT_INITIALIZED = 1;

    private final Context context;
    private final String posId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private f listener;
    private CMRequestParams params = new CMRequestParams();
    private CMNativeAd ad;

    public NativeAdManager(Context context, String posId) {
        this.context = context.getApplicationContext();
        this.posId = posId;
    }

    public void setNativeAdListener(f listener) {
        this.listener = listener;
    }

    public void setRequestParams(CMRequestParams params) {
        this.params = params;
    }

    /** Builds a new plain ad for the placement and reports the fill (or the failure) later. */
    public void requestAd() {
        CMAdManager.log("requestAd " + posId + " goGPIgnoreView=" + params.goGPIgnoreView);
        if (CMAdManager.appContext == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.a(ERROR_NOT_INITIALIZED);
                    }
                }
            });
            return;
        }
        final CMNativeAd filled = new CMNativeAd(this, context, posId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                ad = filled;
                if (listener != null) {
                    listener.a();
                }
            }
        });
    }

    /** The last filled ad, or null before the first fill. */
    public a getAd() {
        return ad;
    }

    /** Called by an ad whose registered view was tapped. */
    public void onAdClicked(CMNativeAd clicked) {
        CMAdManager.log("click " + posId);
        if (listener != null) {
            listener.a(clicked);
        }
    }
}
