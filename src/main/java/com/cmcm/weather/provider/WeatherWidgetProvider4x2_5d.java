/*
 * The provider for the "3" widget type, which the base class maps to 4 when it tracks enabled
 * kinds. It reports an active statistic at most once every 24 hours, using its own preference
 * timestamp. Deleting widgets sets that timestamp to 0 so the next update reports again.
 */
package com.cmcm.weather.provider;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.cmcm.weather.util.PrefUtils;
import com.cmcm.weather.util.WeatherDataRepository;
import com.cmcm.weather.util.WeatherStatistics;

public class WeatherWidgetProvider4x2_5d extends BaseWeatherWidgetProvider {

	@Override
	public String getWidgetType() {
		return "3";
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		PrefUtils.putLong(context, "STATISTIC_WIDGET4X2_5D_LAST_ACTIVE_TIME", 0);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		long lastActiveTime = PrefUtils.getLong(context,
				"STATISTIC_WIDGET4X2_5D_LAST_ACTIVE_TIME", 0);
		long cur = System.currentTimeMillis();
		// The 24-hour window is 86,400,000 ms. A stored 0 always passes, and the current time
		// replaces the stored value only after the statistic is recorded.
		if ((cur - lastActiveTime) >= 1000 * 60 * 60 * 24) {
			WeatherStatistics.recordActive(
					WeatherDataRepository.load(context, null),
					this.getWidgetType());
			PrefUtils.putLong(context,
					"STATISTIC_WIDGET4X2_5D_LAST_ACTIVE_TIME", cur);
		}
	}
}
