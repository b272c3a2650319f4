/*
 * Builds the content of a home-screen weather widget in one RemoteViews object, which each
 * subclass creates from its own layout, and then pushes that object to the launcher. The subclass
 * also supplies the pixel sizes, week names and type keys. The constructor creates the views and
 * swaps the no-data placeholder for the content layout. updateWeather and showUnavailable fill in
 * city, icon, temperature and description, and updateLocation shows the location and clock. On
 * platforms newer than Jelly Bean the location goes into a text view; on older ones the time,
 * date, weekday and location are painted into a bitmap. notifyWidgetUpdate attaches the click
 * intents and sends the views, so the setters must run before it for their changes to reach the
 * screen.
 */
package com.cmcm.weather.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.cmcm.weather.R;
import com.cmcm.weather.Splash;
import com.cmcm.weather.dump.DumpLog;
import com.cmcm.weather.service.UpdateWidgetService;
import com.cmcm.weather.util.PrefUtils;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;
import com.obsarel.weather.internal.ui.TemperatureFormatter;
import com.obsarel.weather.util.DrawUtils;

import java.util.Calendar;

public abstract class AbstractWidgetView {
	private static final String TAG = AbstractWidgetView.class.getSimpleName();
	protected Context context;
	/**
	 * Created once in the constructor and never replaced, so every update method writes into the
	 * same instance and notifyWidgetUpdate sends whatever has built up in it.
	 */
	protected RemoteViews remoteViews;

	protected AbstractWidgetView(Context context) {
		// Assigned before createRemoteViews is called because the subclass implementations read
		// this.context.getPackageName(), and that call runs before any subclass constructor body.
		this.context = context;
		this.remoteViews = createRemoteViews();
		remoteViews.setViewVisibility(R.id.no_data_default, View.GONE);
		remoteViews.setViewVisibility(R.id.widget_content_layout, View.VISIBLE);
	}

	/**
	 * A null name is shown as the "locating" string. The rest of the method depends on the
	 * platform: newer ones get a plain text view, older ones get a hand-drawn bitmap whose width
	 * fits the wider of two rows.
	 */
	private void drawLocation(String locationName) {
		String location = "";
		if (locationName != null) {
			location = locationName;
		} else {
			location = context
					.getString(R.string.obsarel_weather_main_layout_location_locating);
		}

		// Only API levels above Jelly Bean take the text-view path; the widget_space view is shown
		// only in 24-hour mode.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
			remoteViews.setTextViewText(R.id.widget_location, location);
			if (is24HourFormat(context)) {
				remoteViews.setViewVisibility(R.id.widget_space, View.VISIBLE);
			} else {
				remoteViews.setViewVisibility(R.id.widget_space, View.GONE);
			}

		} else {
			// Older platforms: time, date and location are drawn into a bitmap
			String time = formatTimeString();
			// formatTimeString joins its parts with '*'. For example "09:05*3/14*Tue" splits into
			// hour "09:05", date "3/14" and week "Tue".
			String hour = time.substring(0, time.indexOf("*"));
			String date = time.substring(time.indexOf("*") + 1,
					time.lastIndexOf("*"));
			String week = time.substring(time.lastIndexOf("*") + 1);

			Log.d(TAG, "widget type==>" + getWidgetType() + "time==>" + time
					+ "hour==>" + hour + "date==>" + date + "week==>" + week
					+ "city name==>" + locationName);

			int textSizeTime = getTimeTextSize();
			// Extra width is reserved next to the time: 20dp in 24-hour mode and 28dp in 12-hour
			// mode. It is added to both row widths below.
			int widthBaseOfHour = 0;
			if (is24HourFormat(context)) {
				widthBaseOfHour = DrawUtils.dpToPx(20);
			} else {
				widthBaseOfHour = DrawUtils.dpToPx(28);
			}

			int widgetHeight = getWidgetHeight();

			// The custom font is loaded from assets on every call and is used only for the time
			// row.
			Typeface configFont = Typeface.createFromAsset(
					context.getAssets(), "fonts/obsarel_weather_font_custom.ttf");
			Paint textPaintHour = new Paint(Paint.ANTI_ALIAS_FLAG);
			textPaintHour.setAntiAlias(true);
			textPaintHour.setSubpixelText(true);
			textPaintHour.setTypeface(configFont);
			textPaintHour.setStyle(Paint.Style.FILL);
			textPaintHour.setColor(Color.WHITE);
			textPaintHour.setTextAlign(Align.LEFT);
			textPaintHour.setTypeface(configFont);
			textPaintHour.setTextSize(textSizeTime);
			Rect rect = new Rect();
			// rect receives the bounds of the time text at the time size. Its width drives the
			// top-row width and the horizontal placement of the time.
			textPaintHour.getTextBounds(hour, 0, hour.length(), rect);

			Paint textPaintBottom = new Paint(Paint.ANTI_ALIAS_FLAG);
			textPaintBottom.setAntiAlias(true);
			textPaintBottom.setSubpixelText(true);
			textPaintBottom.setTypeface(null);
			textPaintBottom.setColor(Color.WHITE);
			textPaintBottom.setTextSize(getDateTextSize());
			textPaintBottom.setTextAlign(Align.LEFT);
			Rect dateRect = new Rect();
			// Two spaces are padded around the weekday and the date, and the padding is included
			// in dateRect's width.
			String dateText = "  " + week + "  " + date + "  ";
			textPaintBottom.getTextBounds(dateText, 0, dateText.length(), dateRect);

			FontMetricsInt dateMetrics = textPaintBottom.getFontMetricsInt();
			FontMetricsInt locationMetrics = textPaintBottom.getFontMetricsInt();

			// Placing the baseline at height minus the font's bottom metric puts the lowest
			// descender on the bitmap's bottom edge.
			int baseline = widgetHeight - dateMetrics.bottom;
			Bitmap location_icon = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.location_icon);
			// The icon's top is chosen so that its bottom edge also sits on the bitmap's bottom
			// edge.
			int locationTop = widgetHeight - location_icon.getHeight();
			// Names longer than 8 characters are cut. breakText measures only the first 8
			// characters against a 1000px limit and returns how many fit, up to 8. For example,
			// "San Francisco" becomes "San Fran..." when all 8 fit.
			if (location.length() > 8) {
				int index = textPaintBottom.breakText(location, 0, 8, true,
						1000f, null);
				location = location.substring(0, index) + "...";
			}

			int locationBaseline = widgetHeight - locationMetrics.bottom;

			Rect locationRect = new Rect();
			textPaintBottom.getTextBounds(location, 0, location.length(),
					locationRect);

			// Top-row width is the reserved space plus the measured time text plus 3dp.
			int widthBaseHour = widthBaseOfHour + rect.width();
			int rightHourSpace = DrawUtils.dpToPx(3);
			widthBaseHour += rightHourSpace;
			// Bottom-row width is the location text, the icon, the date text and the reserved
			// space, plus 3dp.
			int widthBaseBottom = locationRect.width()
					+ location_icon.getWidth() + dateRect.width()
					+ widthBaseOfHour;
			int bottomRight = DrawUtils.dpToPx(3);
			widthBaseBottom += bottomRight;
			int width = 0;
			if (widthBaseHour > widthBaseBottom) {
				width = widthBaseHour;
			} else {
				width = widthBaseBottom;
			}
			// The bitmap is exactly as wide as the wider row and as tall as the widget height the
			// subclass reports.
			Bitmap icon = Bitmap.createBitmap(width, widgetHeight,
					Bitmap.Config.ARGB_4444);
			Canvas canvas = new Canvas(icon);
			int leftForHour = 0;
			// If the time row is the wider one, the time starts at x=0. Otherwise it is centred by
			// subtracting the reserved space, 4dp and the text width. For example, (300 − 56 − 8 −
			// 100) / 2 = 68.
			if (widthBaseHour > widthBaseBottom) {
				leftForHour = 0;
			} else {
				leftForHour = ((width - widthBaseOfHour
						- DrawUtils.dpToPx(4) - rect.width()) / 2);
			}
			FontMetricsInt fmHour = textPaintHour.getFontMetricsInt();
			// A y of −ascent puts the top of the font's ascent at the bitmap's top edge.
			canvas.drawText(hour, leftForHour, -fmHour.ascent, textPaintHour);

			// In 12-hour mode the same paint is shrunk to 12dp and AM or PM is drawn 4dp to the
			// right of the time. The time was measured before the size change, so rect still holds
			// the large-text width.
			if (!is24HourFormat(context)) {
				textPaintHour.setTextSize(DrawUtils.dpToPx(12));
				int leftForAmPm = leftForHour + rect.width();
				leftForAmPm = leftForAmPm + DrawUtils.dpToPx(4);

				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(System.currentTimeMillis());
				boolean isAm = cal.get(Calendar.AM_PM) == Calendar.AM;
				String amPm;
				if (isAm) {
					amPm = "AM";
				} else {
					amPm = "PM";
				}
				FontMetricsInt fmAmPm = textPaintHour.getFontMetricsInt();
				int hourBaseline = -fmHour.ascent;

				// hourBaseline + fmHour.ascent is 0, so this sets the smaller AM/PM text's top level
				// with the bitmap top.
				int top = hourBaseline + fmHour.ascent - fmAmPm.top;
				canvas.drawText(amPm, leftForAmPm, top, textPaintHour);
			}

			int iconsPadding = DrawUtils.dpToPx(13);
			// This centring offset is used only when the time row is wider. Whenever the bottom
			// row is at least as wide, the check below resets it to 0, because that row already
			// fills the bitmap.
			int leftForBottom = (width - locationRect.width()
					- location_icon.getWidth() - dateRect.width()
					- widthBaseOfHour - iconsPadding) / 2;
			if (widthBaseHour <= widthBaseBottom) {
				leftForBottom = 0;
			}

			// The bottom row is laid out left to right: padded date text, then a 13dp gap, then
			// the icon, then the location text directly after the icon.
			int leftForIcon = dateRect.width() + leftForBottom + iconsPadding;
			int leftForLocation = leftForIcon + location_icon.getWidth();
			Log.d(TAG, "widthBaseHour==>" + widthBaseHour + "leftForHour==>"
					+ leftForHour + "leftForBottom==>" + leftForBottom
					+ "widthBaseBottom==>" + widthBaseBottom);

			canvas.drawText(dateText, leftForBottom, baseline, textPaintBottom);
			canvas.drawBitmap(location_icon, leftForIcon, locationTop,
					textPaintBottom);
			canvas.drawText(location, leftForLocation, locationBaseline,
					textPaintBottom);
			// The finished bitmap replaces the image in tv_lock_image; on this path no text view
			// receives the location.
			remoteViews.setImageViewBitmap(R.id.tv_lock_image, icon);
		}

	}

	protected abstract int getWidgetType();

	/**
	 * The icon hour defaults to the current hour, with sunrise and sunset at 0. Only when the
	 * hourly array has more than five entries are they taken from the sun-phase data and the first
	 * hourly entry, so sunPhaseData must be non-null in that case.
	 */
	protected void updateWeather(WeatherInfo weatherInfo) {
		Log.d(TAG, "widget type==>" + getWidgetType() + "weather type==>"
				+ weatherInfo.getWeatherType() + "temperature==>"
				+ weatherInfo.getTemperature() + "weather==>"
				+ weatherInfo.getDescription() + "cityname==>"
				+ weatherInfo.getCityName());

		WeatherHourlyData[] weatherHourlyDatas = weatherInfo.getHourlyData();
		WeatherSunPhaseTimeData sunPhaseTimeData = weatherInfo.getSunPhaseData();

		Calendar cal = Calendar.getInstance();
		int startHour = cal.get(Calendar.HOUR_OF_DAY);
		int sunriseHour = 0;
		int sunsetHour = 0;

		// The combined test passes only for a non-null array with more than five entries.
		if ((weatherHourlyDatas != null && weatherHourlyDatas.length > 5)
				&& (weatherHourlyDatas != null && weatherHourlyDatas.length > 0)) {
			String sunrise = sunPhaseTimeData.getSunrise();
			String sunset = sunPhaseTimeData.getSunset();
			sunriseHour = TemperatureFormatter.parseHour(sunrise);
			sunsetHour = TemperatureFormatter.parseHour(sunset);
			startHour = weatherHourlyDatas[0].getStartHour();
		}

		// A null city name falls back to the "locating" string, as in drawLocation.
		String cityName = weatherInfo.getCityName() != null ? weatherInfo
				.getCityName() : context
				.getString(R.string.obsarel_weather_main_layout_location_locating);
		remoteViews.setTextViewText(R.id.location, cityName);

		WeatherDailyData[] weatherDailyDatas = weatherInfo.getDailyData();
		// Without daily data the method stops here: the city is already set, but the icon,
		// temperature and description keep their previous values in remoteViews.
		if ((weatherDailyDatas == null)
				|| (weatherDailyDatas.length == 0)) {
			return;
		}
		// The icon comes from the first day's weather, chosen by the start hour relative to the
		// sunrise and sunset hours.
		remoteViews
				.setImageViewResource(
						R.id.weather_view_icon,
						weatherDailyDatas[0].getDayWeather()
								.getIconResId(startHour, sunriseHour,
										sunsetHour));
		remoteViews.setTextViewText(R.id.temperature,
				weatherInfo.getTemperature() + "°");
		remoteViews.setTextViewText(R.id.temperatureDescrition,
				weatherInfo.getDescription());
		// weather_notic ends up hidden in both branches. The alert case also stores the current
		// time in preferences under "alert_time".
		if (weatherInfo.getAlert()) {
			remoteViews.setViewVisibility(R.id.weather_notic, View.GONE);
			long currentTime = System.currentTimeMillis();
			PrefUtils.putLong(context, "alert_time", currentTime);
		} else {
			remoteViews.setViewVisibility(R.id.weather_notic, View.GONE);
		}
	}

	protected void updateLocation(String locationName) {
		drawLocation(locationName);
	}

	/**
	 * This is overridable, so subclasses or tests can change the 12/24-hour choice that both
	 * drawLocation and formatTimeString depend on.
	 */
	protected boolean is24HourFormat(Context context) {
		return DateFormat.is24HourFormat(context);
	}

	protected abstract int getWidgetWidth();

	protected abstract int getWidgetHeight();

	protected abstract int getTimeTextSize();

	protected abstract int getDateTextSize();

	protected abstract RemoteViews createRemoteViews();

	protected abstract String[] getWeekNames();

	protected abstract String getWidgetTypeKey();

	protected abstract Class getProviderClass();

	/**
	 * updateLocation runs first so the location and clock are refreshed. Unlike updateWeather, the
	 * location text view then gets locationName as passed, without the null fallback.
	 */
	protected void showUnavailable(String locationName) {
		updateLocation(locationName);
		remoteViews.setTextViewText(R.id.location, locationName);
		remoteViews.setImageViewResource(R.id.weather_view_icon,
				R.drawable.obsarel_weather_ic_01);
		remoteViews.setTextViewText(R.id.temperature, "N/A");
		remoteViews.setTextViewText(R.id.temperatureDescrition, "--");
	}

	/**
	 * The request codes are widgetType for the service and widgetType + 10 for the activity, so
	 * type 1 uses 1 and 11 and type 2 uses 2 and 12. Together with FLAG_CANCEL_CURRENT, each
	 * widget type replaces only its own earlier pending intents.
	 */
	protected void notifyWidgetUpdate() {
		DumpLog.debug(TAG, "notifyWidgetUpdate");
		String widgetTypeKey = getWidgetTypeKey();
		Class providerClass = getProviderClass();
		int widgetType = getWidgetType();

		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

		// Tapping tv_lock starts UpdateWidgetService with this widget's type key in the
		// "widgetType" extra.
		Intent service = new Intent(context, UpdateWidgetService.class);
		service.putExtra("widgetType", widgetTypeKey);

		PendingIntent pendingIntent = PendingIntent.getService(context, widgetType, service, PendingIntent.FLAG_CANCEL_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.tv_lock, pendingIntent);

		// Tapping ly_weather opens Splash with "from" set to "2" and the type key. CLEAR_TOP is
		// added so that an existing Splash instance higher in the task is brought forward instead
		// of stacked.
		Intent intent = new Intent(context, Splash.class);
		intent.putExtra("from", "2");
		intent.putExtra("type", widgetTypeKey);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pi = PendingIntent.getActivity(context, widgetType + 10, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.ly_weather, pi);

		ComponentName componentName = new ComponentName(context,
				providerClass);
		Log.d(TAG, "remoteView==>" + remoteViews);
		// Updating by ComponentName applies the same views to every placed instance of this
		// provider class.
		appWidgetManager.updateAppWidget(componentName, remoteViews);
	}

	/**
	 * Returns "hh:mm*month/day*weekday".
	 */
	protected String formatTimeString() {
		// Calendar.HOUR returns 0 for 12 o'clock, so 12-hour mode maps it to 12. Hour and minute
		// are zero-padded, the month is stored 0-based so 1 is added, and the day is not padded.
		// For example, 13:07 on 5 March in 12-hour mode gives "01:07*3/5*" plus the weekday.
		Calendar cal = Calendar.getInstance();

		int hour;
		if (is24HourFormat(context)) {
			hour = cal.get(Calendar.HOUR_OF_DAY);
		} else {
			hour = cal.get(Calendar.HOUR);
			if (hour == 0) {
				hour = 12;
			}
		}
		int minute = cal.get(Calendar.MINUTE);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int dayofweek = cal.get(Calendar.DAY_OF_WEEK);
		String[] weekNames = getWeekNames();
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so the subclass array needs seven entries
		// beginning with Sunday.
		String dayofweekStr = weekNames[dayofweek - 1];
		StringBuilder sb = new StringBuilder();
		if (hour < 10)
			sb.append("0" + hour);
		else
			sb.append(hour);
		sb.append(":");
		if (minute < 10)
			sb.append("0" + minute);
		else
			sb.append(minute);
		sb.append("*");
		sb.append(month + 1).append("/").append(day);
		sb.append("*").append(dayofweekStr);
		return sb.toString();
	}

}
