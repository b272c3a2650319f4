package com.obsarel.weather.internal.ui.ad;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.obsarel.weather.bussiness.AdRecord;
import com.obsarel.weather.internal.logic.WeatherLog;

import java.util.List;

/**
 * Prepares an ad's bitmaps in the background; the card's state, the ad's text and the binding
 * change in onPostExecute on the main thread.
 */
class AdBitmapLoadTask extends AsyncTask<Void, Void, Boolean> {
    final AdCardView cardView;
    private List ads = null;

    private String title = null;
    private String description = null;
    private String adId = null;


    private Bitmap iconBitmap = null;
    private Bitmap imageBitmap = null;

    public AdBitmapLoadTask(AdCardView adCardView, List adData) {
        super();
        cardView = adCardView;
        this.ads = adData;
    }

    private boolean prepareAd() {
        boolean result = false;
        if (ads == null || ads.size() == 0) {
            return false;
        }

        AdRecord record = (AdRecord) ads.get(0);

        Bitmap sourceIcon = record.getIconBitmap();
        Bitmap cover = record.getCoverBitmap();

        // The icon is rounded with radius 10; if rounding succeeds the source icon is recycled,
        // otherwise the unrounded icon is used. The cover is required; the icon only when the
        // template is not type 33, as AdRecord.isValid has it.
        Bitmap roundedIcon = AdCard.roundBitmap(sourceIcon, 10);
        if (roundedIcon != null) {
            if (sourceIcon != null && !sourceIcon.isRecycled()) {
                sourceIcon.recycle();
            }
        } else {
            roundedIcon = sourceIcon;
        }

        WeatherLog.info("AdCardBig" + cardView.adStyle.getValue(), "4. 广告已下载");



        WeatherLog.info("AdCardBig" + cardView.adStyle.getValue(), "5. 广告已下载");
        // A do-while(false) so each rejection can break out with result still false.
        do {
            if (cover == null || cover.isRecycled()) {
                WeatherLog.info("AdCardBig" + cardView.adStyle.getValue(), "6. 图片任性啦！");
                break;
            }




            if ((record.isSpecialType() || (roundedIcon != null && !roundedIcon.isRecycled()))) {




                // Covers smaller than 10 pixels on either side are rejected.
                if (cover.getWidth() < 10 || cover.getHeight() < 10) {
                    WeatherLog.info("AdCardBig" + cardView.adStyle.getValue(), "6. 我只喜欢大只的！");
                    break;
                }


                // The previously bound ad gets onExposed before it is replaced. It is called here,
                // off the main thread, so the unregister that it posts to the main thread runs
                // before onPostExecute registers the card's view again.
                if (cardView.nativeAd != null) {
                    WeatherLog.info("AdCardBig", " nativeAd unRegister " + cardView.hashCode() + " mNativeAd " + cardView.nativeAd.hashCode());
                    cardView.nativeAd.onExposed();
                }

                // iconBitmap holds the rounded icon and imageBitmap the record's cover; bindAd
                // takes them in that order.
                iconBitmap = roundedIcon;
                imageBitmap = cover;
                result = true;
                break;

            }

            WeatherLog.info("AdCardBig" + cardView.adStyle.getValue(), "6. 图片任性啦！");

        } while (false);

    return result;
    }



    @Override
    protected Boolean doInBackground(Void... params) {
        return prepareAd();
    }


    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        if (ads == null) {
            return;
        }
        // On failure the ad still gets its display status for this position even though nothing is
        // bound.
        if (success) {
            // The card's state changes here, on the main thread, where the card also reads it.
            AdRecord record = (AdRecord) ads.get(0);
            // An ad with the same create time as the last one counts as a repeat (1); a first
            // fresh ad becomes 2, and a repeat after an incomplete cache becomes 3.
            if (cardView.repeatStatus != 1 && cardView.createTime == record.ad.getCreateTime()) {
                cardView.repeatStatus = 1;
            }
            if (cardView.repeatStatus == 0) {
                cardView.repeatStatus = 2;
            }
            if (cardView.repeatStatus == 1 && cardView.pendingRepeat) {
                cardView.repeatStatus = 3;
            }
            cardView.pendingRepeat = false;
            WeatherLog.info("AdCardBig" + cardView.adStyle.getValue(), "6. 图片正常，准备显示" + " " + cardView.nativeAd + " " + record.ad);
            cardView.nativeAd = record.ad;
            title = record.ad.getTitle();
            cardView.templateType = record.ad.getTemplateType();
            description = record.ad.getDescription();
            adId = record.ad.getAdId();

            cardView.bindAd(cardView.adPosition, (AdRecord) ads.get(0), title,
                    description, adId, iconBitmap, imageBitmap);
        } else {
            if (ads.size() > 0) {
                AdRecord record = (AdRecord) ads.get(0);
                if (record != null && record.ad != null) {
                    record.ad.setDisplayStatus(cardView.adPosition);
                }
            }

        }
    }

    /**
     * Only the prepared bitmaps are recycled here; imageBitmap may be the ad's own cover, shared
     * with the record, and is then left alone.
     */
    protected void onCancelled(Boolean success) {
        super.onCancelled(success);

        if (imageBitmap != null && imageBitmap != ((AdRecord) ads.get(0)).ad.getCoverBitmap()) {
            imageBitmap.recycle();
        }

        if (iconBitmap != null) {
            iconBitmap.recycle();
        }
    }
}
