/*
 * A LinearLayout that, once inflated, puts a single HourlyDataPaintView inside its bounce scroll
 * view and forwards hourly items to it. dispatchTouchEvent claims a gesture for horizontal
 * scrolling by stopping the parent from intercepting once movement is more horizontal than
 * vertical. It releases the claim on up or cancel and posts the snap runnable 200 ms later to
 * align to a column. hide and setViewPage do nothing.
 */
package com.obsarel.weather.internal.ui.hourly;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.obsarel.weather.ViewIds;

public class WeatherHourlyCardView extends LinearLayout {
    public WeatherHourlyCardView(Context context) {
        super(context);
    }

    public WeatherHourlyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeatherHourlyCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void hide() {
    }

    public void setHourlyData(HourlyItem[] items) {
        // Does nothing unless onFinishInflate found the scroll view and created the paint view.
        if (paintView != null) {
            paintView.setItems(items);
        }
    }

    public void setViewPage(ScrollableView viewPage) {
    }

    public void resetScroll() {
        // Posted rather than run directly, so the scroll happens later on the UI thread's queue.
        scrollView.post(new ScrollResetRunnable(this));
    }

    Runnable snapRunnable = new SnapScrollRunnable(this);
    /**
     * 0 means undecided and 1 means this gesture is claimed as a horizontal drag; each down resets
     * it.
     */
    int touchState;
    float downX, downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                touchState = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // downX and downY are reset on every move, so each event's own delta is compared,
                // not the total since down. A move of dx 3 and dy 2 claims the gesture.
                if (touchState != 1) {
                    float dx = Math.abs(downX - ev.getX());
                    float dy = Math.abs(downY - ev.getY());
                    downX = ev.getX();
                    downY = ev.getY();
                    // A tie, including no movement, does not claim the gesture.
                    if (dx > dy) {
                        touchState = 1;
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchState = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                if (scrollView != null) {
                    // The snap reads the scroll position when it runs, 200 ms after the finger
                    // lifts.
                    postDelayed(snapRunnable, 200L);
                }
                break;
        }
        // Every event is still passed to the children, whatever touchState is.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        scrollView = (BounceHorizontalScrollView) findViewById(ViewIds.obsarel_weather_card_hourly_view_hourly_layout_bounce_scrollview);
        if (scrollView != null) {
            scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // Clears whatever the layout placed in the scroll view so the paint view is its only
            // child.
            scrollView.removeAllViews();
            paintView = new HourlyDataPaintView(getContext());
            scrollView.addView(paintView);
        }
    }

    /**
     * Package-private so the snap and reset runnables can read them; both stay null if the scroll
     * view id is not found.
     */
    HourlyDataPaintView paintView;
    BounceHorizontalScrollView scrollView;
}
