package com.obsarel.weather.internal.ui.pulltorefresh;

import android.graphics.drawable.Drawable;

/**
 * What a pull-to-refresh header lets its owner change.
 */
public interface ILoadingLayout {

    /**
     * Sets the image shown in the header; an AnimationDrawable is run while refreshing.
     */
    void setLoadingDrawable(Drawable drawable);
}
