package com.obsarel.weather.internal.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.obsarel.weather.DrawableResourceIds;

/**
 * 带有广告角标的天气视图容器.
 */
public class CardViewFrameLayout extends FrameLayout {

    /**
     * Stays null only if resource lookup yields nothing; every draw and bounds step checks it
     * first.
     */
    private Drawable adDrawable;

    /**
     * @param context The context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public CardViewFrameLayout(Context context) {
        super(context);
        adDrawable = null;
        loadAdDrawable();
    }

    /**
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public CardViewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        adDrawable = null;
        loadAdDrawable();
    }

    /**
     * @param context  The Context the view is running in, through which it can
     *                 access the current theme, resources, etc.
     * @param attrs    The attributes of the XML tag that is inflating the view.
     * @param defStyle An attribute in the current theme that contains a
     *                 reference to a style resource that supplies default values for
     *                 the view. Can be 0 to not look for defaults.
     */
    public CardViewFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        adDrawable = null;
        loadAdDrawable();
    }

    /**
     * @param context      The Context the view is running in, through which it can
     *                     access the current theme, resources, etc.
     * @param attrs        The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a
     *                     reference to a style resource that supplies default values for
     *                     the view. Can be 0 to not look for defaults.
     * @param defStyleRes  A resource identifier of a style resource that
     *                     supplies default values for the view.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CardViewFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        adDrawable = null;
        loadAdDrawable();
    }

    /**
     * Guarded so repeated calls keep the first loaded drawable.
     */
    private void loadAdDrawable() {
        if (adDrawable == null) {
            adDrawable = getResources().getDrawable(DrawableResourceIds.obsarel_weather_weather_ad);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after the children puts the badge on top of all card content.
        super.dispatchDraw(canvas);
        if (adDrawable != null) {
            adDrawable.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        //角标放在右上角.
        if (this.adDrawable != null) {
            int intrinsicWidth = this.adDrawable.getIntrinsicWidth();
            int intrinsicHeight = this.adDrawable.getIntrinsicHeight();
            this.adDrawable.setBounds(w - intrinsicWidth, 0, w, intrinsicHeight);
        }
    }

}
