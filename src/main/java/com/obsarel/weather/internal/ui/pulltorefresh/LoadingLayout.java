/*
 * Base header for pull-to-refresh. The constructor inflates a horizontal or vertical layout,
 * places the inner frame by mode, and picks the indicator drawable from styled attributes. Public
 * events (onPull, onRefreshStart, onRefreshing, onReset, onPullEnded) go either to an
 * AnimationDrawable on the image or to abstract hooks that subclasses implement. The usesAnimation
 * flag decides which, and setLoadingDrawable is the only place that sets it. getContentSize,
 * setHeight and setWidth let the caller size the header.
 */
package com.obsarel.weather.internal.ui.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obsarel.weather.LayoutIds;
import com.obsarel.weather.StyleableIds;
import com.obsarel.weather.ViewIds;

/**
 * Subclasses supply the default drawable and the five indicator hooks; the public event methods
 * are final so that the dispatch rule cannot change.
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

    static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

    protected final ImageView imageView;
    protected final ArrowView arrowView;

    protected final PullToRefreshBase.Orientation orientation;

    /**
     * True only while the drawable last passed to setLoadingDrawable is an AnimationDrawable. The
     * casts in onRefreshing, onReset and onPullEnded rely on the image still holding that
     * drawable.
     */
    private boolean usesAnimation = false;
    protected FrameLayout innerLayout;
    protected final PullToRefreshBase.Mode mode;

    public LoadingLayout(Context context, final PullToRefreshBase.Mode mode,
                         final PullToRefreshBase.Orientation orientation, TypedArray attrs) {
        super(context);
        this.mode = mode;
        this.orientation = orientation;

        switch (orientation) {
            case HORIZONTAL:
                LayoutInflater.from(context).inflate(
                        LayoutIds.obsarel_weather_pull_to_refresh_header_horizontal, this);
                break;
            case VERTICAL:
            default:
                LayoutInflater.from(context).inflate(
                        LayoutIds.obsarel_weather_pull_to_refresh_header_vertical, this);
                break;
        }

        innerLayout = (FrameLayout) findViewById(ViewIds.obsarel_weather_fl_inner);
        imageView = (ImageView) innerLayout
                .findViewById(ViewIds.obsarel_weather_pull_to_refresh_image);
        arrowView = (ArrowView) innerLayout.findViewById(ViewIds.obsarel_weather_arrowView);
        FrameLayout.LayoutParams innerLp = (FrameLayout.LayoutParams) innerLayout.getLayoutParams();

        // Pull from end anchors the inner frame to the top (vertical) or left (horizontal); pull
        // from start anchors it to the bottom or right.
        switch (mode) {
            case PULL_FROM_END:
                innerLp.gravity = orientation == PullToRefreshBase.Orientation.VERTICAL ? Gravity.TOP
                        : Gravity.LEFT;

                break;
            case PULL_FROM_START:
            default:
                innerLp.gravity = orientation == PullToRefreshBase.Orientation.VERTICAL ? Gravity.BOTTOM
                        : Gravity.RIGHT;

                break;
        }

        // The background is applied only when the attribute exists and resolves to a non-null
        // drawable.
        if (attrs.hasValue(StyleableIds.PullToRefresh_obsarel_weather_ptrHeaderBackground)) {
            Drawable background = attrs
                    .getDrawable(StyleableIds.PullToRefresh_obsarel_weather_ptrHeaderBackground);
            if (null != background) {
                setBackgroundDrawable(background);
            }
        }

        Drawable imageDrawable = null;
        if (attrs.hasValue(StyleableIds.PullToRefresh_obsarel_weather_ptrDrawable)) {
            imageDrawable = attrs.getDrawable(StyleableIds.PullToRefresh_obsarel_weather_ptrDrawable);
        }

        // Now lets look for Mode-Specific drawables. These override any set
        // above

        switch (mode) {
            case PULL_FROM_END:
                if (attrs.hasValue(StyleableIds.PullToRefresh_obsarel_weather_ptrDrawableEnd)) {
                    imageDrawable = attrs
                            .getDrawable(StyleableIds.PullToRefresh_obsarel_weather_ptrDrawableEnd);
                } else if (attrs
                        .hasValue(StyleableIds.PullToRefresh_obsarel_weather_ptrDrawableBottom)) {
                    imageDrawable = attrs
                            .getDrawable(StyleableIds.PullToRefresh_obsarel_weather_ptrDrawableBottom);
                }
                break;

            case PULL_FROM_START:
            default:
                if (attrs.hasValue(StyleableIds.PullToRefresh_obsarel_weather_ptrDrawableStart)) {
                    imageDrawable = attrs
                            .getDrawable(StyleableIds.PullToRefresh_obsarel_weather_ptrDrawableStart);
                } else if (attrs
                        .hasValue(StyleableIds.PullToRefresh_obsarel_weather_ptrDrawableTop)) {
                    imageDrawable = attrs
                            .getDrawable(StyleableIds.PullToRefresh_obsarel_weather_ptrDrawableTop);
                }
                break;
        }

        // If we don't have a user defined drawable, load the default
        if (null == imageDrawable) {
            // Used only when no attribute supplied a drawable.
            imageDrawable = context.getResources().getDrawable(getDefaultDrawableResId());
        }

        // Set Drawable
        setLoadingDrawable(imageDrawable);

        // This runs the subclass hook onShowIndicator during construction, so the hook may use
        // only fields assigned in this constructor, such as imageView and arrowView.
        onPullEnded();
    }

    protected abstract void onPullProgress(float pullProgress);

    protected abstract void onRelease();

    protected abstract void onPullStart();

    public final void onPull(float scaleOfLayout) {

        // In animation mode, pull progress is ignored because the frame animation runs on its own.
        if (!usesAnimation) {
            onPullProgress(scaleOfLayout);
        }
    }

    protected abstract void onResetIndicator();

    protected abstract void onShowIndicator();

    public final void onRefreshStart() {
        onPullStart();
    }

    public final void onRefreshing() {
        // Animation mode starts the frames; otherwise the subclass onRelease hook is called.
        if (usesAnimation) {
            ((AnimationDrawable) imageView.getDrawable()).start();
        } else {
            onRelease();
        }
    }

    public final void onReset() {
        // Animation mode stops the frames; otherwise onResetIndicator is called.
        if (usesAnimation) {
            ((AnimationDrawable) imageView.getDrawable()).stop();
        } else {
            onResetIndicator();
        }
    }

    public final int getContentSize() {
        int size = 0;

        // Measuring with 0 for both specs means unspecified with no size limit, so the inner frame
        // reports its natural size. Width is then used for horizontal layouts and height for
        // vertical ones.
        innerLayout.measure(0, 0);
        switch (orientation) {
            case HORIZONTAL:
                size = innerLayout.getMeasuredWidth();
                break;

            case VERTICAL:
            default:
                size = innerLayout.getMeasuredHeight();
                break;
        }

        return size;
    }

    protected abstract int getDefaultDrawableResId();

    public final void onPullEnded() {
        // The image is made visible before the hook runs; a subclass hook may hide it again.
        imageView.setVisibility(View.VISIBLE);

        if (usesAnimation) {
            ((AnimationDrawable) imageView.getDrawable()).stop();
        } else {
            // Now call the callback
            onShowIndicator();
        }
    }

    public final void setHeight(int height) {
        // getLayoutParams must be non-null, so the header needs layout params (usually from being
        // added to a parent) before this is called; the same holds for setWidth.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = height;
        requestLayout();

    }

    @Override
    public final void setLoadingDrawable(Drawable imageDrawable) {
        // Set Drawable
        imageView.setImageDrawable(imageDrawable);
        // Re-evaluated on every call, so swapping to a plain drawable switches dispatch back to
        // the subclass hooks.
        usesAnimation = imageDrawable instanceof AnimationDrawable;
    }

    public final void setWidth(int width) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = width;
        requestLayout();

    }


}
