// Stand-in for the ad SDK's CMNativeAd: one plain native ad for a placement. Its title and body
// name the placement; its icon and cover are solid-colour PNGs of its own (each ad is a creative of
// its own, as a network's fills are), written to the app's cache and given by URL (see ImageServer)
// for the app's image download queue; a tap on the registered view is its click.
package com.cmcm.adsdk.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.cmcm.adsdk.NativeAdManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

public class CMNativeAd implements com.cmcm.a.a.a {
    /** An ad is valid for one hour after it filled or was last reused. */
    static final long TIME_TO_LIVE_MS = 60L * 60L * 1000L;

    private static final AtomicInteger filled = new AtomicInteger();

    private final NativeAdManager manager;
    private final String posId;
    private final String iconUrl;
    private final String coverUrl;
    private long validFrom = System.currentTimeMillis();
    private View registeredView;

    public CMNativeAd(NativeAdManager manager, Context context, String posId) {
        this.manager = manager;
        this.posId = posId;
        int colour = 0xFF000000 | (posId.hashCode() & 0xFFFFFF);
        String name = posId + "_" + filled.incrementAndGet();
        iconUrl = writeImage(context, name + "_icon.png", 96, 96, colour);
        coverUrl = writeImage(context, name + "_cover.png", 600, 314, colour ^ 0x00FFFFFF);
    }

    /** Writes a solid-colour PNG into the cache once and returns its URL, or "" if it failed. */
    private static String writeImage(Context context, String name, int width, int height,
            int colour) {
        File file = new File(new File(context.getCacheDir(), "ad_stand_in"), name);
        if (!file.isFile()) {
            file.getParentFile().mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colour);
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                Log.w("AdSdkStandIn", "cannot write " + file + ": " + e.getMessage());
            }
            bitmap.recycle();
        }
        try {
            return ImageServer.publish(file);
        } catch (IOException e) {
            Log.w("AdSdkStandIn", "cannot serve " + file + ": " + e.getMessage());
            return "";
        }
    }

    public boolean hasExpired() {
        return System.currentTimeMillis() - validFrom > TIME_TO_LIVE_MS;
    }

    /** Marks the ad as shown again; its hour of validity starts anew. */
    public void setReUseAd() {
        validFrom = System.currentTimeMillis();
    }

    public String getAdTitle() {
        return "Ad " + posId;
    }

    public String getAdBody() {
        return "A plain ad for placement " + posId;
    }

    public String getAdIconUrl() {
        return iconUrl;
    }

    /** The images are given by URL only, so no drawable is held. */
    public Drawable getAdIconDrawable() {
        return null;
    }

    public String getAdCoverImageUrl() {
        return coverUrl;
    }

    public Drawable getAdCoverImageDrawable() {
        return null;
    }

    public String getAdCallToAction() {
        return "Open";
    }

    /** The source network of the ad: the SDK's own. */
    public String getAdTypeName() {
        return "cm";
    }

    /** A tap on the view from now on is a click on this ad, until unregisterView. */
    public void registerViewForInteraction(View view) {
        registeredView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (registeredView == v) {
                    manager.onAdClicked(CMNativeAd.this);
                }
            }
        });
    }

    /**
     * Taps no longer reach this ad. The view's listener is left in place, since another ad may
     * have registered the same view since.
     */
    public void unregisterView() {
        registeredView = null;
    }
}
