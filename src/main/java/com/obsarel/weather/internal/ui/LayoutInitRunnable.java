/*
 * Main-thread setup that wires a WeatherMainLayout after its layout has been inflated. It finds
 * the pull-to-refresh view, the header and the city label, and makes the layout the click listener
 * for the setting button, back button and city label. On API levels below 18, or when
 * DeviceBlacklist reports the device as unsupported, it zeroes the top margins of the header and
 * the pull view. Finally it attaches a refresh listener and a scroll listener, each given this
 * runnable so they can reach the layout.
 */
package com.obsarel.weather.internal.ui;

import android.os.Build;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsarel.weather.StringIds;
import com.obsarel.weather.ViewIds;
import com.obsarel.weather.internal.logic.WeatherLog;
import com.obsarel.weather.internal.ui.pulltorefresh.ObservableScrollView;
import com.obsarel.weather.internal.ui.pulltorefresh.PullToRefreshScrollView;
import com.obsarel.weather.util.DeviceBlacklist;

class LayoutInitRunnable implements Runnable {
    /**
     * The page this runnable configures; the listeners created at the end receive this runnable
     * and reach the page through this field.
     */
    final WeatherMainLayout layout;

    LayoutInitRunnable(WeatherMainLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        WeatherLog.info(WeatherMainLayout.TAG, "qzr mInitLayoutViewRunnable " + layout.cityCode);
        // Written straight into the layout so that later page code can use the pull view; it stays
        // null if the layout has no such view.
        layout.pullRefreshView = (PullToRefreshScrollView) layout.findViewById(ViewIds.obsarel_weather_layout_pull_refresh_scrollview);
        ViewGroup header = (ViewGroup) layout.findViewById(ViewIds.obsarel_weather_layout_weather_header);
        layout.locationText = (TextView) layout.findViewById(ViewIds.obsarel_weather_view_weather_location_city);

        if (header != null) {
            ImageView settingButton = (ImageView) header.findViewById(ViewIds.obsarel_weather_view_weather_header_setting);
            ImageView backButton = (ImageView) header.findViewById(ViewIds.obsarel_weather_view_weather_header_back);
            if (settingButton != null) {
                settingButton.setOnClickListener(this.layout);
            }
            if (backButton != null) {
                backButton.setOnClickListener(this.layout);
            }
        }

        if (layout.locationText != null) {
            // A null code and the "-" code are both treated as "no city yet", so the label shows
            // the locating text.
            if (layout.cityCode == null || layout.cityCode.equals("-")) {
                layout.locationText.setText(layout.context.getResources().getText(StringIds.obsarel_weather_main_layout_location_locating));
            }
            layout.locationText.setOnClickListener(this.layout);
        }

        // The margins are changed in place on the existing params object. Only LinearLayout,
        // RelativeLayout and FrameLayout params are handled, and params of any other type keep
        // their margin.
        if (Build.VERSION.SDK_INT < 18 || !DeviceBlacklist.isSupported(this.layout.getContext())) {
            if (header != null) {
                ViewGroup.LayoutParams headerParams = header.getLayoutParams();
                if (headerParams instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) headerParams).topMargin = 0;
                } else if (headerParams instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) headerParams).topMargin = 0;
                } else if (headerParams instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) headerParams).topMargin = 0;
                }
            }
            if (layout.pullRefreshView != null) {
                ViewGroup.LayoutParams contentParams = layout.pullRefreshView.getLayoutParams();
                if (contentParams instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) contentParams).topMargin = 0;
                } else if (contentParams instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) contentParams).topMargin = 0;
                } else if (contentParams instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) contentParams).topMargin = 0;
                }
                // Editing the params fields does not request a new layout by itself, so a redraw
                // is requested here; postInvalidate may be called from any thread.
                layout.pullRefreshView.postInvalidate();
            }
        }

        if (layout.pullRefreshView != null) {
            layout.pullRefreshView.setOnRefreshListener(new WeatherPullRefreshListener(this));
            // Scroll events come from the inner refreshable view, which is cast to
            // ObservableScrollView so that a scroll listener can be attached to it.
            ObservableScrollView scrollView = (ObservableScrollView) layout.pullRefreshView.getRefreshableView();
            if (scrollView != null) {
                scrollView.setScrollViewListener(new WeatherScrollListener(this));
            }
        }
    }
}
