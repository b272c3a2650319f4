/*
 * Handles a widget click and closes at once: it sets its layout, has WidgetClickHelper prepare and
 * then handle the click, reports the intent's widgetType extra to statistics, then finishes.
 */
package com.cmcm.weather;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cmcm.weather.util.WeatherStatistics;
import com.cmcm.weather.util.WidgetClickHelper;

public class NullActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_null);
        WidgetClickHelper.prepare(this);
        WidgetClickHelper.handleClick(this);
        WeatherStatistics.reportWidget(this, getIntent().getStringExtra("widgetType"), "1", false);
        finish();
    }

}
