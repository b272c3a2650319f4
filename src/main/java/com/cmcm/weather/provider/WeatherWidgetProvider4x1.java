/*
 * The provider for the "1" widget type. On each update, after the base class starts the update
 * service, it reports an active statistic at most once every 24 hours, tracked by a timestamp in
 * preferences. Deleting widgets resets the timestamp to 0, so the next update reports again.
 */
package com.cmcm.weather.provider;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.cmcm.weather.util.PrefUtils;
import com.cmcm.weather.util.WeatherDataRepository;
import com.cmcm.weather.util.WeatherStatistics;

public class WeatherWidgetProvider4x1 extends BaseWeatherWidgetProvider {
	@Override
	public String getWidgetType() {
		return "1";
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		PrefUtils.putLong(context, "STATISTIC_WIDGET4X1_LAST_ACTIVE_TIME", 0);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		long lastActiveTime = PrefUtils.getLong(context,
				"STATISTIC_WIDGET4X1_LAST_ACTIVE_TIME", 0);
		long cur = System.currentTimeMillis();
		// 1000 * 60 * 60 * 24 is 86,400,000 ms, which fits in an int. A stored 0 always passes the
		// check, since the current time is far past one day after the epoch.
		if ((cur - lastActiveTime) >= 1000 * 60 * 60 * 24) {
			WeatherStatistics.recordActive(
					WeatherDataRepository.load(context, null),
					this.getWidgetType());
			PrefUtils.putLong(context, "STATISTIC_WIDGET4X1_LAST_ACTIVE_TIME",
					cur);
		}
	}
}
