/*
 * Drives the pull-to-refresh indicator in place of any per-pull animation: the pull, release and
 * pull-start hooks do nothing. LoadingLayout calls onResetIndicator from onReset, which starts the
 * spinning ArrowView and hides the static image. It calls onShowIndicator from onPullEnded, which
 * stops the arrow and shows the image again.
 */
package com.obsarel.weather.internal.ui.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;

import com.obsarel.weather.DrawableResourceIds;

public class FlipLoadingLayout extends LoadingLayout {

    private static final String TAG = FlipLoadingLayout.class.getSimpleName();

    public FlipLoadingLayout(Context context, PullToRefreshBase.Mode mode,
                             PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
    }

    @Override
    protected void onPullStart() {
    }

    @Override
    protected void onPullProgress(float pullProgress) {
    }

    @Override
    protected void onRelease() {
    }

    @Override
    protected void onResetIndicator() {
        // Spinning starts the ArrowView chain from its first animator each time.
        arrowView.startSpinning();
        imageView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onShowIndicator() {
        // Stops all arrow animators so that onAnimationEnd does not start the next stage.
        arrowView.clearAnimation();
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getDefaultDrawableResId() {
        return DrawableResourceIds.obsarel_weather_pulltofresh_down;
    }

}
