/*
 * An app-widget provider base shared by the widget sizes. It records which widget kinds are
 * enabled in the WidgetStateManager singleton, saves that combined value to preferences after each
 * change, and starts UpdateWidgetService on each update broadcast. Each subclass identifies itself
 * through the string returned by getWidgetType.
 */
package com.cmcm.weather.provider;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.cmcm.weather.dump.DumpLog;
import com.cmcm.weather.service.UpdateWidgetService;
import com.cmcm.weather.util.PrefUtils;
import com.cmcm.weather.util.WeatherStatistics;

public abstract class BaseWeatherWidgetProvider extends AppWidgetProvider {
	private static final String TAG = BaseWeatherWidgetProvider.class
			.getSimpleName();

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		DumpLog.debug(TAG, "onDeleted type: " + this.getWidgetType());

	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);

		DumpLog.debug(TAG, "onDisabled type: " + this.getWidgetType());

		// The type string is mapped to a number: "2" becomes 2, "3" becomes 4, and "1" or any
		// other string stays 1. onEnabled repeats the same mapping, so the added and removed
		// values always match.
		int widgetType = 1;
		if (this.getWidgetType().equals("2")) {
			widgetType = 2;
		} else if (this.getWidgetType().equals("3")) {
			widgetType = 4;
		}

		WidgetStateManager.getInstance().removeWidgetType(widgetType);
		// The manager's combined value is saved under WIDGET_TYPE, so the saved value follows
		// every enable and disable.
		PrefUtils.putInt(context, "WIDGET_TYPE", WidgetStateManager
				.getInstance().getWidgetType());
		// Disabling is also reported to statistics, with an empty first argument and the type
		// string.
		WeatherStatistics.recordDisabled("", this.getWidgetType());
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);

		DumpLog.debug(TAG, "onEnabled type: " + this.getWidgetType());

		int widgetType = 1;
		if (this.getWidgetType().equals("2")) {
			widgetType = 2;
		} else if (this.getWidgetType().equals("3")) {
			widgetType = 4;
		}

		WidgetStateManager.getInstance().addWidgetType(widgetType);
		PrefUtils.putInt(context, "WIDGET_TYPE", WidgetStateManager
				.getInstance().getWidgetType());

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		DumpLog.debug(TAG, "onReceive: " + intent.getAction());
		// The base AppWidgetProvider.onReceive dispatches the broadcast to onUpdate, onEnabled,
		// onDisabled or onDeleted, so calling super here keeps those callbacks working.
		super.onReceive(context, intent);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		DumpLog.debug(TAG, "onUpdate appWidgetIds.length = " + appWidgetIds.length);
		// The update state is set before the service starts, so the service can read it when it
		// runs.
		WidgetStateManager.getInstance().setUpdateState(1);
		context.startService(new Intent(context, UpdateWidgetService.class));
		super.onUpdate(context, appWidgetManager, appWidgetIds);

	}

	/**
	 * In the shown subclasses this returns "1", "2" or "3".
	 */
	public abstract String getWidgetType();
}
