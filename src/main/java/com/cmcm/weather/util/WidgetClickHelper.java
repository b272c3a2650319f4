package com.cmcm.weather.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cmcm.weather.Splash;

/**
 * A widget tap handed to an activity: the widget is refreshed and the app opened on the widget's
 * source.
 */
public class WidgetClickHelper {

    public static void prepare(Context context) {
        WidgetHelper.init(context);
    }

    /**
     * Opens the app the way a tap on the widget's weather area does.
     */
    public static void handleClick(Activity activity) {
        Intent intent = new Intent(activity, Splash.class);
        intent.putExtra("from", "2");
        // Null when the tapping intent has no widgetType extra.
        intent.putExtra("type", activity.getIntent().getStringExtra("widgetType"));
        // Finishes any activities above an existing Splash in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
