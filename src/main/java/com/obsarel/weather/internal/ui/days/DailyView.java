/*
 * Vertical layout that inflates a weekly layout holding a CurveView and six day cells, and applies
 * a gradient background. It also holds the high and low temperature arrays and two Runnables that
 * start or clear the curve animation. startAnimTask reads highTemps and lowTemps when it runs, so
 * those arrays must be set before then.
 */
package com.obsarel.weather.internal.ui.days;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarel.weather.DrawableResourceIds;
import com.obsarel.weather.LayoutIds;
import com.obsarel.weather.ViewIds;
import com.obsarel.weather.util.WeatherIconUtils;

public class DailyView extends LinearLayout {

    /**
     * Public, so the task can be posted to or removed from a handler outside this class.
     */
    public Runnable startAnimTask = new StartAnimTask(this);
    private Runnable clearTask = new ClearCurveTask(this);

    CurveView curveView;

    int[] lowTemps;
    int[] highTemps;
    private TextView[] dayIconViews;
    private TextView[] dayDescViews;

    public DailyView(Context context) {
        super(context);
        initViews(context, null);
    }

    public DailyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public DailyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        inflate(context, LayoutIds.obsarel_weather_view_daily, this);
        setBackgroundResource(DrawableResourceIds.obsarel_weather_weather_mask_gradient);
        // This can be null if the layout lacks the id; both tasks check for that.
        curveView = (CurveView) findViewById(ViewIds.week_weather_curveview);
        dayIconViews = new TextView[6];
        dayDescViews = new TextView[6];
        String dayViewId = null;
        View tmpView;
        String packageName = getContext().getPackageName();
        for (int i = 0; i < dayIconViews.length; i++) {
            // Looks up ids by name, week_weather_day1_layout through week_weather_day6_layout; a
            // missing cell leaves null entries in both arrays.
            dayViewId = String.format("week_weather_day%s_layout", String.valueOf(i + 1));
            tmpView = findViewById(getResources().getIdentifier(dayViewId, "id", packageName));
            if (tmpView != null) {
                dayDescViews[i] = (TextView) tmpView.findViewById(ViewIds.week_weather_day_des);
                dayIconViews[i] = (TextView) tmpView.findViewById(ViewIds.week_weather_day_icon);
                // Each icon cell starts out showing the same font glyph, code point 0xF001.
                dayIconViews[i].setText(WeatherIconUtils.codePointToString(0xF001));
            }
        }
    }
}
