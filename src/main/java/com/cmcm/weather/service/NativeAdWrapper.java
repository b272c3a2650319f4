/*
 * Adapts one native ad from the ad SDK to the app's AdData interface, as the link between the
 * weather UI and NativeAdLoader. Each SDK call sits in its own try/catch that logs under the
 * loader's tag and falls back to an empty string, null or false, so a failing ad does not throw
 * into the caller. The wrapper also writes the loader's shared state. registerView stores a
 * refresh task on the loader, and onExposed clears it and lazily creates the loader's main-thread
 * handler. setDisplayStatus drops the loader's current ad and asks it to load another.
 */
package com.cmcm.weather.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.cmcm.adsdk.nativead.CMNativeAd;
import com.cmcm.weather.dump.DumpLog;
import com.obsarel.weather.bussiness.AdData;
import com.obsarel.weather.runtime.AppContext;

class NativeAdWrapper implements AdData {

    /**
     * The SDK ad being wrapped; every getter reads from it on each call instead of caching values.
     */
    final CMNativeAd ad;

    /**
     * Loader that produced this ad; its currentAd, lastLoadTime, refreshTask and handler fields
     * are written directly from this class.
     */
    final NativeAdLoader owner;

    NativeAdWrapper(NativeAdLoader loader, CMNativeAd ad){
        owner = loader;
        this.ad = ad;
    }

    @Override
    public String getTitle() {
        String title = "";
        try {
            title = ad.getAdTitle();
        } catch (Exception e) {
            DumpLog.error(NativeAdLoader.tag, "rawA getTitle failed: " + e.getClass().getSimpleName() + " " + e.getMessage());
        }
        return title;
    }

    @Override
    public String getDescription() {
        String desc = "";
        try {
            desc = ad.getAdBody();
        } catch (Exception e) {
            DumpLog.error(NativeAdLoader.tag, "rawA getBody failed: " + e.getClass().getSimpleName() + " " + e.getMessage());
        }
        return desc;
    }

    @Override
    public String getIconUrl() {
        String url = "";
        try {
            url = ad.getAdIconUrl();
        } catch (Exception e) {
            DumpLog.error(NativeAdLoader.tag, "rawA getIconUrl failed: " + e.getClass().getSimpleName() + " " + e.getMessage());
        }
        return url;
    }

    @Override
    public String getIconPath() {
        return null;
    }

    @Override
    public Bitmap getIconBitmap() {
        Drawable drawable = null;
        try {
            drawable = ad.getAdIconDrawable();
        } catch (Exception e) {
            DumpLog.error(NativeAdLoader.tag, "rawA getAIconDrawable failed: " + e.getClass().getSimpleName() + " " + e.getMessage());
        }
        // Only a BitmapDrawable can yield a Bitmap here; any other drawable type, or a failed SDK
        // call, gives null.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable)drawable).getBitmap() : null;
    }

    @Override
    public String getCoverUrl() {
        String url = "";
        try {
            url = ad.getAdCoverImageUrl();
        } catch (Exception e) {
            DumpLog.error(NativeAdLoader.tag, "rawA getIconUrl failed: " + e.getClass().getSimpleName() + " " + e.getMessage());
        }
        return url;
    }

    @Override
    public String getCoverPath() {
        return null;
    }

    @Override
    public Bitmap getCoverBitmap() {
        Drawable drawable = null;
        try {
            drawable = ad.getAdCoverImageDrawable();
        } catch (Exception e) {
            DumpLog.error(NativeAdLoader.tag, "rawA getACoverImageDrawable failed: " + e.getClass().getSimpleName() + " " + e.getMessage());
        }
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable)drawable).getBitmap() : null;
    }

    @Override
    public String getAdId() {
        // Returns the ad's call-to-action text, or an empty string if the SDK call throws.
        String callToAction = "";
        try {
            callToAction = ad.getAdCallToAction();
        } catch (Exception e) {
            DumpLog.error(NativeAdLoader.tag, "rawA getACallToAction failed: " + e.getClass().getSimpleName() + " " + e.getMessage());
        }
        return callToAction;
    }

    @Override
    public int getTemplateType() {
        String type = "";
        try {
            type = ad.getAdTypeName();
        } catch (Exception e) {
            DumpLog.error(NativeAdLoader.tag, "rawA getATypeName failed: " + e.getClass().getSimpleName() + " " + e.getMessage());
        }
        // Maps the SDK type name case-insensitively to a number: null or empty gives 30, "FB" or
        // "fb" gives 31, "cm" gives 32, and any other name such as "xyz" gives 50.
        return TextUtils.isEmpty(type) ? 30 :
                ("fb".equalsIgnoreCase(type) ? 31 :
                        "cm".equalsIgnoreCase(type) ? 32 : 50);
    }

    @Override
    public void setDisplayStatus(int status) {
        // The status value is ignored: any display report removes this ad from the loader, resets
        // its load time and immediately requests a replacement.
        owner.currentAd = null;
        owner.lastLoadTime = -1;
        owner.requestAd();
    }

    @Override
    public void setClickStatus(int status) {
    }

    @Override
    public boolean isValid() {
        // Starts as false so that an exception from hasExpired makes the ad count as invalid.
        boolean valid = false;
        try {
            valid = !ad.hasExpired();
        } catch (Exception e) {
            DumpLog.error(NativeAdLoader.tag, "rawA hasExpired failed: " + e.getClass().getSimpleName() + " " + e.getMessage());
        }
        return valid;
    }

    @Override
    public long getCreateTime() {
        String title = "";
        try {
            title = ad.getAdTitle();
        } catch (Exception e) {
            DumpLog.error(NativeAdLoader.tag, "rawA getTitle failed: " + e.getClass().getSimpleName() + " " + e.getMessage());
        }
        // The value is built from the ad's hash code combined with the title's hash code, not from
        // a clock; a null title contributes 0.
        return (ad.hashCode() << 31) ^ (title == null ? 0 : title.hashCode());
    }

    @Override
    public void registerView(View view, Runnable runnable) {
        // The runnable stays on the loader until onExposed clears it.
        owner.refreshTask = runnable;
        // setReUseAd and registration are in separate try blocks, so a failure in the first still
        // lets the view be registered.
        try {
            ad.setReUseAd();
        } catch (Exception e) {
            DumpLog.error(NativeAdLoader.tag, "rawA setReUseA failed: " + e.getClass().getSimpleName() + " " + e.getMessage());
        }
        try {
            DumpLog.debug(NativeAdLoader.tag, "registerViewForInteraction : " + ad.getAdTitle());
            ad.registerViewForInteraction(view);
        } catch (Exception e) {
            DumpLog.error(NativeAdLoader.tag, "rawA registerViewForInteraction failed: " + e.getClass().getSimpleName() + " " + e.getMessage());
        }
    }

    @Override
    public void onExposed() {
        owner.refreshTask = null;
        try {
            DumpLog.debug(NativeAdLoader.tag, "unregisterView : " + ad.getAdTitle());
            // The handler is created once from the application context's main looper and then
            // shared through the loader; if no context is available, unregistering is skipped.
            if(null == owner.handler) {
                Context context = AppContext.getInstance().getContext();
                if(null != context){
                    owner.handler = new Handler(context.getMainLooper());
                }
            }
            if(null != owner.handler){
                // unregisterView is posted to the main looper instead of being run inline, so it
                // executes on the UI thread whichever thread calls onExposed.
                owner.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ad.unregisterView();
                    }
                });
            }
        } catch (Exception e) {
            DumpLog.error(NativeAdLoader.tag, "rawA unregisterView failed: " + e.getClass().getSimpleName() + " " + e.getMessage());
        }
    }
}
