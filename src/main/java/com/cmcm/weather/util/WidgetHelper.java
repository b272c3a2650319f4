package com.cmcm.weather.util;

import android.content.Context;

import com.cmcm.weather.provider.WidgetStateManager;

/**
 * Work done when a widget's refresh area is tapped.
 */
public class WidgetHelper {

    /**
     * Makes sure the widget state exists in this process and asks for fresh weather of the
     * widget's city.
     */
    public static void init(Context context) {
        // The tap can reach a process where WidgetStateManager was never set up.
        if (WidgetStateManager.getInstance() == null) {
            WidgetStateManager.init(context.getApplicationContext());
        }
        WidgetStateManager.getInstance().updateCity();
    }
}
