/*
 * Colors the activity's line1 view to follow the focus of the listened view: blue while it has
 * focus and gray once focus leaves, with both colors read from resources on each change.
 */
package com.cmcm.weather.ui;

import android.view.View;

import com.cmcm.weather.R;

class FeedbackFocusListener implements View.OnFocusChangeListener {
    final CityManagerActivity activity;

    FeedbackFocusListener(CityManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.line1.setBackgroundColor(activity.getResources().getColor(R.color.obsarel_weather_color_feedback_line_blue));
        } else {
            activity.line1.setBackgroundColor(activity.getResources().getColor(R.color.obsarel_weather_color_feedback_line_gray));
        }

    }
}
