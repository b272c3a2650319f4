/*
 * The provider for the "2" widget type, which the base class records as 2. It reports an active
 * statistic at most once every 24 hours, using its own preference timestamp. Deleting widgets sets
 * that timestamp to 0, so the next update reports again.
 */
package com.cmcm.weather.provider;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.cmcm.weather.util.PrefUtils;
import com.cmcm.weather.util.WeatherDataRepository;
import com.cmcm.weather.util.WeatherStatistics;

public class WeatherWidgetProvider4x2 extends BaseWeatherWidgetProvider {

	@Override
	public String getWidgetType() {
		return "2";
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		PrefUtils.putLong(context, "STATISTIC_WIDGET4X2_LAST_ACTIVE_TIME", 0);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		long lastActiveTime = PrefUtils.getLong(context,
				"STATISTIC_WIDGET4X2_LAST_ACTIVE_TIME", 0);
		long cur = System.currentTimeMillis();
		// 86,400,000 ms is one day. Timestamps that are missing or reset to 0 always pass, and the
		// current time is saved only after recordActive has been called.
		if ((cur - lastActiveTime) >= 1000 * 60 * 60 * 24) {
			WeatherStatistics.recordActive(
					WeatherDataRepository.load(context, null),
					this.getWidgetType());
			PrefUtils.putLong(context, "STATISTIC_WIDGET4X2_LAST_ACTIVE_TIME",
					cur);
		}

	}
}
