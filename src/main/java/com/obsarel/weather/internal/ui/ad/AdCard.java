/*
 * Base for paged ad cards that keeps a displayState code through each card's life. Selecting a
 * page records the index and time and posts a runnable that calls the subclass's onLoadAd; hiding
 * cancels it and, if the ad was never shown, stores why. roundBitmap gives subclasses a rounded
 * copy of a bitmap.
 */
package com.obsarel.weather.internal.ui.ad;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;

import com.obsarel.weather.internal.ui.AbstractScrollAwareView;

public abstract class AdCard extends AbstractScrollAwareView {


    /**
     * 6 is the starting state and the one onLoadAd sets again; onHide only reclassifies a card
     * that is still at 6.
     */
    public int displayState = 6 ;
    private long showTimeMillis;
    private int pendingStatus = -1;
    int pageIndex = 0;
    int index = -1;

    private final Runnable loadAdTask = new LoadAdRunnable(this);


    /**
     * Returns a new ARGB_8888 bitmap of the same size with corners of radius round cut away, or
     * null for a null source; the source is not changed or recycled. The rounded rectangle is
     * drawn first, then SRC_IN keeps the source's pixels only where that shape was drawn.
     */
    public static Bitmap roundBitmap(Bitmap source, int round) {
        if (source == null) {
            return null;
        }
        Bitmap newBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
        RectF rectF = new RectF(rect);
        float roundPx = round;
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(
                new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, rect, rect, paint);
        return newBitmap;
    }


    @Override
    protected View createRootView(LayoutInflater layoutInflater, View parent) {
        return null;
    }

    /**
     * Removing before posting leaves at most one pending load, so quick page switches start a
     * single request.
     */
    private void scheduleLoadAd() {
        if (getView() != null) {
            getView().removeCallbacks(loadAdTask);
            getView().post(loadAdTask);
        }
    }

    protected abstract void onLoadAd(int pageIndex);

    /**
     * Records this card's position in the page's card list.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public void setPendingStatus(int status) {
        this.pendingStatus = status;
    }

    /**
     * Records when the page was shown so onHide can tell a glance under one second from a real
     * view.
     */
    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        pageIndex = position;
        showTimeMillis = System.currentTimeMillis();
        scheduleLoadAd();
    }

    @Override
    protected void onPauseView() {

        super.onPauseView();
    }

    @Override
    public void onHide() {
        isVisibleFlag = false;
        if (getView() != null) {
            getView().removeCallbacks(loadAdTask);
        }
        // The ad was never shown: record whether the page was left too soon or by scrolling.
        if (displayState == 6) {
            // Example: a page selected 400 ms before hiding gets 9; after 1000 ms or more it gets
            // 11 if scrolled down, else 10.
            if (System.currentTimeMillis() - showTimeMillis < 1000) {
                displayState = 9;
            }

            if (displayState == 6) {
                if (isScrolledDown) {
                    displayState = 11;
                } else {
                    displayState = 10;
                }
            }
        }
    }

    @Override
    protected boolean isPositionChangeable() {
        return super.isPositionChangeable() || (displayState != 4 && displayState != 5);
    }

    @Override
    public void updatePosition() {
        super.updatePosition();
        if (displayState != 4 && displayState != 5) {
            // Only a shown ad (3, set by AdCardView.bindAd, or 8) moves here: with a nonzero
            // height, position states 2 and 5 give 8 and 0, 1 and 3 give 4, after which 4 is kept;
            // -1 and 4 leave it as is.
            if (displayState == 3 || displayState == 8) {
                if (rootView.getHeight() > 0 && positionState != -1 && positionState != 4) {
                    if (positionState == 2 || positionState == 0
                            || positionState == 1 || positionState == 3
                            || positionState == 5) {
                        displayState = 8;
                    }
                    if (positionState == 1 || positionState == 0 || positionState == 3) {
                        displayState = 4;
                    }

                }
            }
        }

    }

}
