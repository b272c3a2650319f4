/*
 * Shows one native ad of a single AdStyle in a card and reports how it was shown when the card is
 * hidden. onLoadAd resets the state and asks AdManager for an ad; loaded ads reach handleAds on
 * the main thread, which starts AdBitmapLoadTask, whose onPostExecute calls bindAd to fill the
 * views and register the card with the ad. bound blocks further loaded ads until the next
 * onLoadAd.
 */
package com.obsarel.weather.internal.ui.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarel.weather.LayoutIds;
import com.obsarel.weather.ViewIds;
import com.obsarel.weather.bussiness.AdData;
import com.obsarel.weather.bussiness.AdManager;
import com.obsarel.weather.bussiness.AdRecord;
import com.obsarel.weather.bussiness.AdStyle;
import com.obsarel.weather.bussiness.AdStyleListener;
import com.obsarel.weather.infoc.AdShowReport;
import com.obsarel.weather.internal.logic.WeatherLog;
import com.obsarel.weather.runtime.ServiceRegistry;
import com.obsarel.weather.settings.AdSettings;
import com.obsarel.weather.settings.WeatherSettings;
import com.obsarel.weather.util.NetworkUtils;

import java.util.List;

public final class AdCardView extends AdCard {

    AdData nativeAd = null;

    /**
     * Creation time of the last bound ad, -1 before any; AdBitmapLoadTask compares it with the
     * next ad's to tell the same ad coming back.
     */
    long createTime = -1;

    AdStyle adStyle;

    /**
     * Set by bindAd and cleared by onLoadAd; while true, AdLoadedRunnable ignores newly loaded
     * ads.
     */
    boolean bound = false;

    private ImageView iconView = null;

    private ImageView imageView = null;

    private TextView titleView = null;

    private TextView descriptionView = null;

    private Button buttonView = null;

    private View spaceView = null;


    private final Context context;

    /**
     * Sent in the report as setRepeatNot; onLoadAd sets it to 1 and AdBitmapLoadTask updates it
     * from createTime and pendingRepeat before each bind.
     */
    byte repeatStatus = 0;
    boolean pendingRepeat = false;
    int templateType;
    int adPosition;


    private AdStyleListener adListener = new AdLoadListener(this);


    public AdCardView(Context context, AdStyle adStyle) {
        this.context = context;
        this.adStyle = adStyle;

    }

    /**
     * The bitmaps the views show now; the card owns them and recycles them when bindAd replaces
     * them or the view is destroyed.
     */
    private Bitmap iconBitmap = null;
    private Bitmap imageBitmap = null;

    final void bindAd(int pageIndex, AdRecord adRecord,
                      String title, String description, String adId, Bitmap iconBitmap,
                      Bitmap imageBitmap) {

        // A card hidden while its bitmaps were prepared is left unbound, so bound stays false and
        // a later load can still bind.
        if (!isVisibleFlag) {

            return;
        }

        if (adRecord.ad == null) {

            return;
        }

        createTime = adRecord.ad.getCreateTime();
        templateType = adRecord.ad.getTemplateType();
        bound = true;
        titleView.setText(title);
        if (!TextUtils.isEmpty(description)) {
            descriptionView.setVisibility(View.VISIBLE);
            spaceView.setVisibility(View.VISIBLE);
            descriptionView.setText(description);
        } else {
            descriptionView.setVisibility(View.GONE);
            spaceView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(adId)) {
            buttonView.setText(adId);
            buttonView.setVisibility(View.VISIBLE);
        } else {
            buttonView.setVisibility(View.GONE);
        }

        iconView.setImageBitmap(iconBitmap);
        imageView.setImageBitmap(imageBitmap);

        // The new bitmaps are set on the views before the old ones are recycled, so no view still
        // draws a recycled bitmap; a failed recycle is ignored.
        try {
            if (this.imageBitmap != null && !this.imageBitmap.isRecycled()) {
                this.imageBitmap.recycle();
            }
        } catch (Exception e) {
        }
        try {
            if (this.iconBitmap != null && !this.iconBitmap.isRecycled()) {
                this.iconBitmap.recycle();
            }
        } catch (Exception e) {
        }

        this.imageBitmap = imageBitmap;
        this.iconBitmap = iconBitmap;


        WeatherLog.info("AdCardBig", "nativeAd registerView  " + this.hashCode() + " mNativeAd " + this.nativeAd.hashCode());

        adRecord.ad.registerView(rootView, new AdClickRunnable(this));
        adRecord.ad.setDisplayStatus(pageIndex);


        WeatherLog.info("AdCardBig" + adStyle.getValue(), "7. 广告已展示！");

        getView().setVisibility(View.VISIBLE);

        adRecord.ad.setClickStatus(pageIndex);
        // 3 marks the ad as shown; onHide then keeps it and updatePosition may move it to 8 or 4.
        displayState = 3;

    }

    void handleAds(List adData) {

        AdRecord adRecord = (AdRecord) adData.get(0);
        displayState = 2;


        if (adRecord == null || adRecord.ad == null) {

            return;
        }


        templateType = adRecord.ad.getTemplateType();

        if (!adRecord.isFullyCached()) {
            // AdBitmapLoadTask reads and clears pendingRepeat on the next prepared ad, where it
            // can turn repeatStatus 1 into 3.
            pendingRepeat = true;
            return;
        }

        if (isVisibleFlag) {

            AdBitmapLoadTask adBitmapLoadTask = new AdBitmapLoadTask(this, adData);
            // Bitmaps are prepared on the shared thread pool, and the result is bound in
            // onPostExecute on the main thread.
            adBitmapLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }

    }


    private void bindViews(View itemView) {

        iconView = (ImageView) itemView
                .findViewById(ViewIds.weather_ad_icon);
        imageView = (ImageView) itemView.findViewById(ViewIds.weather_ad_image);
        titleView = (TextView) itemView.findViewById(ViewIds.weather_ad_title);

        descriptionView = (TextView) itemView
                .findViewById(ViewIds.weather_ad_description);

        buttonView = (Button) itemView.findViewById(ViewIds.weather_ad_button);

        spaceView = itemView.findViewById(ViewIds.space);


    }

    @Override
    protected final void onViewCreated(View view) {

        // Paired with removeListener in onDestroyView, so the listener lives only as long as the
        // view.
        AdManager.getInstance().addListener(adStyle, adListener);

        bindViews(view);
    }

    @Override
    protected final View createRootView(LayoutInflater layoutInflater, View parent) {

        return layoutInflater.inflate(LayoutIds.obsarel_weather_card_weather_ad_normal, null);
    }

    @Override
    protected final void onLoadAd(int pageIndex) {
        adPosition = pageIndex;

        repeatStatus = 0;
        displayState = 6;
        repeatStatus = 1;
        templateType = 30;
        bound = false;

        WeatherLog.info("AdCardBig" + adStyle.getValue(), "1. 请求广告前");
        AdManager.getInstance().requestAd(adStyle);


    }

    @Override
    public void onHide() {

        // The base onHide runs first so displayState already holds 9, 10 or 11 for an unshown ad
        // when it is reported.
        super.onHide();

        WeatherSettings mSettings = ServiceRegistry.getInstance()
                .getWeatherSettings();

        // Reported when the settings are not AdSettings or show ads of this style; only NORMAL_1
        // (from 1) and NORMAL_2 (from 3) report, other styles send nothing.
        if (!(mSettings instanceof AdSettings)
                || ((AdSettings) mSettings).isAdVisible(adStyle)) {
            WeatherLog.info("AdCardBig" + adStyle.getValue(), "8. 上报： " + templateType);
            if (adStyle == AdStyle.NORMAL_1) {
                new AdShowReport()
                        .setIsFrom(1)
                        .setIsAction(displayState)
                        .setAdType(templateType)
                        .setRepeatNot(repeatStatus)
                        .setNetwork(NetworkUtils.getNetworkType(context))
                        .report();

            } else if (adStyle == AdStyle.NORMAL_2) {
                new AdShowReport()
                        .setIsFrom(3)
                        .setIsAction(displayState)
                        .setAdType(templateType)
                        .setRepeatNot(repeatStatus)
                        .setNetwork(NetworkUtils.getNetworkType(context))
                        .report();
            }
        }
    }


    @Override
    public void onDestroyView() {

        WeatherLog.info("AdCardBig", "lgy_life destroy");
        super.onDestroyView();

        try {
            if (imageBitmap != null && !imageBitmap.isRecycled()) {
                imageBitmap.recycle();
            }
        } catch (Exception e) {
        }
        try {
            if (iconBitmap != null && !iconBitmap.isRecycled()) {
                iconBitmap.recycle();
            }
        } catch (Exception e) {
        }

        AdManager.getInstance().removeListener(adStyle, adListener);


    }

}
