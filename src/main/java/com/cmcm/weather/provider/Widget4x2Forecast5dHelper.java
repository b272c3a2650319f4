/*
 * Drives a 4x2 home-screen weather widget with a five-day forecast by filling the inherited
 * remoteViews and pushing them to the widget provider. updateWeather writes the location, the
 * current temperature and five daily rows. updateLocation writes dates from the device clock and,
 * on older platforms, draws the clock into a bitmap. showUnavailable writes N/A placeholders, and
 * notifyWidgetUpdate attaches tap actions and publishes the views. The hasDailyData flag links
 * them: once updateWeather has filled five daily rows, updateLocation stops overwriting the dates
 * and clock.
 */
package com.cmcm.weather.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.format.DateUtils;
import android.widget.RemoteViews;

import com.cmcm.weather.R;
import com.cmcm.weather.Splash;
import com.cmcm.weather.util.TemperatureUtils;
import com.cmcm.weather.service.UpdateWidgetService;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;
import com.obsarel.weather.internal.ui.TemperatureFormatter;
import com.obsarel.weather.runtime.AppContext;
import com.obsarel.weather.util.DrawUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class Widget4x2Forecast5dHelper extends AbstractWidgetView {
	/**
	 * Becomes true once updateWeather finds at least five daily entries. Nothing here resets it,
	 * so from then on updateLocation returns at once on this instance.
	 */
	boolean hasDailyData = false;

	protected Widget4x2Forecast5dHelper(Context context) {
		super(context);

	}

	@Override
	protected int getWidgetWidth() {
		// 220dp in pixels; updateLocation also uses it as the width of the clock bitmap.
		return DrawUtils.dpToPx(220);
	}

	@Override
	protected int getWidgetHeight() {
		return AppContext.getInstance().getContext().getResources()
				.getDimensionPixelSize(R.dimen.widget_4X2_forcast_height);
	}

	@Override
	protected int getTimeTextSize() {
		// At standard density the clock text is 70dp, otherwise 80dp, converted to pixels.
		return DrawUtils.isStandardDpi() ? DrawUtils.dpToPx(70) : DrawUtils
				.dpToPx(80);
	}

	@Override
	protected int getDateTextSize() {
		return AppContext.getInstance().getContext().getResources()
				.getDimensionPixelSize(R.dimen.widget_4x1_date_location_size);
	}

	@Override
	protected int getWidgetType() {
		return 4;
	}

	@Override
	protected RemoteViews createRemoteViews() {
		return new RemoteViews(context.getPackageName(),
				R.layout.widget_weather_4x2_5d);
	}

	@Override
	protected String[] getWeekNames() {
		return context.getResources().getStringArray(R.array.week_short);
	}

	@Override
	protected String getWidgetTypeKey() {
		// The string key "3" travels as an intent extra, while the numeric getWidgetType() value 4
		// serves as the PendingIntent request code in notifyWidgetUpdate.
		return "3";
	}

	@Override
	protected Class getProviderClass() {
		return WeatherWidgetProvider4x2_5d.class;
	}

	@Override
	protected void notifyWidgetUpdate() {
		String widgetType = getWidgetTypeKey();
		Class providerClass = getProviderClass();
		int widgetTypeInt = getWidgetType();

		AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);

		// A tap on tv_lock starts UpdateWidgetService with the type key, using request code 4.
		// FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take these extras.
		Intent intent = new Intent(context, UpdateWidgetService.class);
		intent.putExtra("widgetType", widgetType);
		PendingIntent pendingIntent = PendingIntent.getService(context,
				widgetTypeInt, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.tv_lock, pendingIntent);

		// The weather block and the bottom strip share one PendingIntent that opens Splash with
		// from "2" and the type key. It uses request code 4 + 10 = 14, distinct from the service
		// intent's 4.
		Intent openIntent = new Intent(context, Splash.class);
		openIntent.putExtra("from", String.valueOf(0x02));
		openIntent.putExtra("type", widgetType);
		openIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		pendingIntent = PendingIntent.getActivity(context, (widgetTypeInt + 10),
				openIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.ly_weather, pendingIntent);

		remoteViews.setOnClickPendingIntent(R.id.widget_weather_bottom, pendingIntent);

		// Updating by ComponentName applies these views to every placed instance of this provider.
		widgetManager.updateAppWidget(new ComponentName(context, providerClass),
				remoteViews);
	}

	@Override
	protected void updateWeather(WeatherInfo weatherInfo) {
		WeatherHourlyData[] hourlyData = weatherInfo.getHourlyData();
		WeatherSunPhaseTimeData sunPhaseTime = weatherInfo.getSunPhaseData();

		// hour defaults to the device clock and rise/set to 0. Only when more than five hourly
		// entries exist are they replaced by the parsed sunrise/sunset hours and the first hourly
		// entry's start hour; they steer today's icons.
		Calendar current = Calendar.getInstance();
		int hour = current.get(Calendar.HOUR_OF_DAY);
		int rise = 0;
		int set = 0;
		if (hourlyData != null && hourlyData.length > 5) {
			if (hourlyData != null && hourlyData.length > 0) {
				// 获取当前小时
				String sunRise = sunPhaseTime.getSunrise();
				String sunSet = sunPhaseTime.getSunset();
				rise = TemperatureFormatter.parseHour(sunRise);
				set = TemperatureFormatter.parseHour(sunSet);
				hour = hourlyData[0].getStartHour();
			}
		}

		// Without a city name the widget shows the "locating" string.
		String location = weatherInfo.getCityName() != null ? weatherInfo.getCityName() : context.getString(R.string.obsarel_weather_main_layout_location_locating);

		remoteViews.setTextViewText(R.id.location, location);

		WeatherDailyData[] fiveDaysData = weatherInfo.getDailyData();
		// With no daily data or fewer than five entries, the update stops after the location.
		// Temperature, icons and rows keep their earlier contents, and hasDailyData stays as it
		// was.
		if (fiveDaysData == null || fiveDaysData.length < 5) {
			return;
		}
		hasDailyData = true;

		// 当前的天气和时间
		WeatherDailyData today = fiveDaysData[0];
		// 设置温度
		int temperature = today.getCurrentTemp();
		// The current temperature is converted when the Fahrenheit setting is on, and the same
		// setting picks the suffix. For example, 20 becomes 20*1.8+32 = 68 and shows "68°F".
		if (TemperatureUtils.isFahrenheit()) {
			temperature = celsiusToFahrenheit(temperature);
		}
		remoteViews.setTextViewText(R.id.temperature, temperature
		        + (TemperatureUtils.isFahrenheit() ? "°F" : "°C"));

		remoteViews.setTextViewText(R.id.date_text_1,
		        formatForecastDate(today.getDate()));
		// Today is the only day whose icons get the real hour, sunrise and sunset. The large icon
		// comes from the day weather, the first row icon from the night weather.
		remoteViews.setImageViewResource(
		        R.id.weather_view_icon,
		        today.getDayWeather().getIconResId(hour, rise, set));

		remoteViews.setImageViewResource(R.id.weather_icon_1, today
		        .getNightWeather().getIconResId(hour, rise, set));

		int highTem_1 = today.getHighTemp();
		int lowetTem_1 = today.getLowTemp();

		if (TemperatureUtils.isFahrenheit()) {
			highTem_1 = celsiusToFahrenheit(today.getHighTemp());
			lowetTem_1 = celsiusToFahrenheit(today.getLowTemp());
		}

		// Each row shows high, a hyphen, low and the unit. For example, 25 and 18 show "25-18°C",
		// or "77-64°F" after conversion (64.4 truncated to 64).
		remoteViews.setTextViewText(R.id.temperature_text_1, highTem_1 + "-"
		        + lowetTem_1 + (TemperatureUtils.isFahrenheit() ? "°F" : "°C"));
		// 设置第二天的天气
		WeatherDailyData secondDay = fiveDaysData[1];

		remoteViews.setTextViewText(R.id.date_text_2,
		        formatForecastDate(secondDay.getDate()));

		int highTem_2 = secondDay.getHighTemp();
		int lowetTem_2 = secondDay.getLowTemp();

		if (TemperatureUtils.isFahrenheit()) {
			highTem_2 = celsiusToFahrenheit(secondDay.getHighTemp());
			lowetTem_2 = celsiusToFahrenheit(secondDay.getLowTemp());
		}
		// Days two to five pass fixed -100 and 100 in place of the parsed sunrise and sunset
		// hours, so their icons don't depend on today's sun phase.
		remoteViews.setImageViewResource(
		        R.id.weather_icon_2,
		        secondDay.getNightWeather().getIconResId(hour, -100, 100));

		remoteViews.setTextViewText(R.id.temperature_text_2, highTem_2 + "-"
		        + lowetTem_2 + (TemperatureUtils.isFahrenheit() ? "°F" : "°C"));
		// 设置第三天的天气
		WeatherDailyData thirdDay = fiveDaysData[2];

		remoteViews.setTextViewText(R.id.date_text_3,
		        formatForecastDate(thirdDay.getDate()));
		remoteViews.setImageViewResource(R.id.weather_icon_3,
		        thirdDay.getNightWeather().getIconResId(hour, -100, 100));

		int highTem_3 = thirdDay.getHighTemp();
		int lowetTem_3 = thirdDay.getLowTemp();

		if (TemperatureUtils.isFahrenheit()) {
			highTem_3 = celsiusToFahrenheit(thirdDay.getHighTemp());
			lowetTem_3 = celsiusToFahrenheit(thirdDay.getLowTemp());
		}

		remoteViews.setTextViewText(R.id.temperature_text_3, highTem_3 + "-"
		        + lowetTem_3 + (TemperatureUtils.isFahrenheit() ? "°F" : "°C"));
		// 设置第四天的天气
		WeatherDailyData fourthDay = fiveDaysData[3];

		remoteViews.setTextViewText(R.id.date_text_4,
		        formatForecastDate(fourthDay.getDate()));
		remoteViews.setImageViewResource(R.id.weather_icon_4,
		        fourthDay.getNightWeather().getIconResId(hour, -100, 100));

		int highTem_4 = fourthDay.getHighTemp();
		int lowetTem_4 = fourthDay.getLowTemp();

		if (TemperatureUtils.isFahrenheit()) {
			highTem_4 = celsiusToFahrenheit(fourthDay.getHighTemp());
			lowetTem_4 = celsiusToFahrenheit(fourthDay.getLowTemp());
		}

		remoteViews.setTextViewText(R.id.temperature_text_4, highTem_4 + "-"
		        + lowetTem_4 + (TemperatureUtils.isFahrenheit() ? "°F" : "°C"));
		// 设置第五天的天气
		WeatherDailyData fifthDay = fiveDaysData[4];

		remoteViews.setTextViewText(R.id.date_text_5,
		        formatForecastDate(fifthDay.getDate()));
		remoteViews.setImageViewResource(R.id.weather_icon_5,
		        fifthDay.getNightWeather().getIconResId(hour, -100, 100));

		int highTem_5 = fifthDay.getHighTemp();
		int lowetTem_5 = fifthDay.getLowTemp();

		if (TemperatureUtils.isFahrenheit()) {
			highTem_5 = celsiusToFahrenheit(fifthDay.getHighTemp());
			lowetTem_5 = celsiusToFahrenheit(fifthDay.getLowTemp());
		}

		remoteViews.setTextViewText(R.id.temperature_text_5, highTem_5 + "-"
		        + lowetTem_5 + (TemperatureUtils.isFahrenheit() ? "°F" : "°C"));

	}

	@Override
	protected void updateLocation(String location) { 
		// After real daily data has been shown, its forecast dates are kept instead of being
		// replaced by clock-based ones.
		if (hasDailyData) {
			return;
		}

		// Fallback dates run from today to four days ahead, each in MM/dd form.
		String[] foreDates = getForecastDates();
		remoteViews.setTextViewText(R.id.date_text_1, foreDates[0]);
		remoteViews.setTextViewText(R.id.date_text_2, foreDates[1]);
		remoteViews.setTextViewText(R.id.date_text_3, foreDates[2]);
		remoteViews.setTextViewText(R.id.date_text_4, foreDates[3]);
		remoteViews.setTextViewText(R.id.date_text_5, foreDates[4]);

		// Older platforms cannot use custom fonts in RemoteViews, so the clock is drawn into a bitmap
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
			// The time string is read as hour ':' minute '*' date '*' week. The substrings split
			// it at the first ':', the first '*' and the last '*'.
			String time = formatTimeString();
			String hour = time.substring(0, time.indexOf(":"));
			String minute = time.substring(time.indexOf(":") + 1,
					time.indexOf("*"));
			// Stays empty in 24-hour mode, where nothing is drawn for it.
			String amPm = "";
			String date = time.substring(time.indexOf("*") + 1,
					time.lastIndexOf("*"));
			String week = time.substring(time.lastIndexOf("*") + 1);

			float hourMinTextScalePx = getHourTextSize();

			int bitmapHeight = DrawUtils.dpToPx(100);

			Typeface typeface = Typeface.createFromAsset(
					context.getAssets(),
					"fonts/obsarel_weather_font_custom.ttf");

			// Hour digits use the bundled asset font at getHourTextSize (75dp or 80dp) in white,
			// left-aligned so x marks the text's start.
			Paint hourMinPaint = new Paint(Paint.LINEAR_TEXT_FLAG);
			hourMinPaint.setAntiAlias(true);
			hourMinPaint.setSubpixelText(true);
			hourMinPaint.setTypeface(typeface);
			hourMinPaint.setStyle(Paint.Style.FILL);
			hourMinPaint.setColor(Color.WHITE);
			hourMinPaint.setTextAlign(Paint.Align.LEFT);
			hourMinPaint.setTypeface(typeface);

			hourMinPaint.setTextSize(hourMinTextScalePx);
			Rect hourBoundsRect = new Rect();
			hourMinPaint.getTextBounds(hour, 0, hour.length(), hourBoundsRect);

			int bitmapWidth = getWidgetWidth();
			Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
					Bitmap.Config.ARGB_4444);
			Canvas canvas = new Canvas(bitmap);
			FontMetricsInt hourMetricsInt = hourMinPaint.getFontMetricsInt();
			int yhour = 0;
			// The font's line box (bottom - top) is centred in the bitmap height, then the
			// baseline sits -top below that box's top, plus 5dp. For example, height 100, top -60
			// and bottom 15 give (100-15-60)/2 = 12, then 12+60+5 = 77.
			yhour = (bitmapHeight - hourMetricsInt.bottom + hourMetricsInt.top)
					/ 2
					- hourMetricsInt.top + DrawUtils.dpToPx(5);
			// Each side of the colon gets 2*spaceW of gap, so the centring subtracts 4*spaceW in
			// total.
			int spaceW = DrawUtils.dpToPx(7);

			float colonScalePx = DrawUtils.dpToPx(38);

			Paint colonPaint = new Paint(Paint.ANTI_ALIAS_FLAG
					| Paint.FAKE_BOLD_TEXT_FLAG);
			colonPaint.setAntiAlias(true);
			colonPaint.setSubpixelText(true);
			colonPaint.setTypeface(typeface);
			colonPaint.setStyle(Paint.Style.FILL);
			colonPaint.setColor(Color.WHITE);
			colonPaint.setTextAlign(Paint.Align.LEFT);
			colonPaint.setTypeface(typeface);

			colonPaint.setTextSize(colonScalePx);
			Rect colonBoundsRect = new Rect();
			colonPaint.getTextBounds(":", 0, ":".length(), colonBoundsRect);
			int ycolon = 0;
			FontMetricsInt colonMetricsInt = colonPaint.getFontMetricsInt();
			// The colon and the minutes are centred the same way from their own metrics, but
			// lifted 11dp instead of lowered 5dp.
			ycolon = (bitmapHeight - colonMetricsInt.bottom + colonMetricsInt.top)
					/ 2
					- colonMetricsInt.top - DrawUtils.dpToPx(11);

			float minScalePx = DrawUtils.dpToPx(35);

			// colonPaint is reused at the minute size, so its size must be set again before each
			// piece is drawn.
			colonPaint.setTextSize(minScalePx);

			Rect minBoundsRect = new Rect();
			colonPaint.getTextBounds(minute, 0, minute.length(), minBoundsRect);

			int ymin = 0;
			FontMetricsInt minMetricsInt = colonPaint.getFontMetricsInt();
			ymin = (bitmapHeight - minMetricsInt.bottom + minMetricsInt.top) / 2
					- minMetricsInt.top - DrawUtils.dpToPx(11);

			int AmPmSpaceW = DrawUtils.dpToPx(5);

			// This centres the hour, colon and minute group with its gaps. For example, width 220,
			// hour 60, colon 10, minute 40 and spaceW 7 give (220-60-10-28-40)/2 = 41.
			int xhour = (bitmapWidth - hourBoundsRect.width()
					- colonBoundsRect.width() - spaceW * 4 - minBoundsRect
					.width()) / 2;
			int xcolon = 0;
			int xmin = 0;

			float amPmScalePx = DrawUtils.dpToPx(12);

			Rect amBoundsRect = null;
			int xAm = 0;
			// In 12-hour mode, AM or PM comes from the current Calendar and is measured at 12dp.
			// Its width plus a 5dp gap joins the centring, which moves the hour left by half that
			// amount.
			if (!is24HourFormat(context)) {
				colonPaint.setTextSize(amPmScalePx);

				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(System.currentTimeMillis());
				if (calendar.get(Calendar.AM_PM) == Calendar.AM) {
					amPm = "AM";
				} else {
					amPm = "PM";
				}
				amBoundsRect = new Rect();
				colonPaint.getTextBounds(amPm, 0, amPm.length(), amBoundsRect);

				xhour = (bitmapWidth - hourBoundsRect.width()
						- colonBoundsRect.width() - spaceW * 4
						- minBoundsRect.width() - amBoundsRect.width() - AmPmSpaceW) / 2;
			}

			// Continuing the example: colon at 41+60+14 = 115, minutes at 115+10+14 = 139, AM/PM
			// at 139+40+5 = 184.
			xcolon = xhour + hourBoundsRect.width() + spaceW * 2;

			xmin = xcolon + colonBoundsRect.width() + spaceW * 2;

			xAm = xmin + minBoundsRect.width() + AmPmSpaceW;

			Paint datePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			datePaint.setAntiAlias(true);
			datePaint.setSubpixelText(true);
			datePaint.setTypeface(null);
			datePaint.setColor(Color.WHITE);

			// The week and date line uses the default typeface at getDateTextSize.
			datePaint.setTextSize(getDateTextSize());
			datePaint.setTextAlign(Paint.Align.LEFT);
			Rect dLiteralRect = new Rect();
			String literal = week + " " + date;
			datePaint.getTextBounds(literal, 0, literal.length(), dLiteralRect);

			// Sizes are set again before each drawText because measuring left both paints at the
			// last size measured.
			hourMinPaint.setTextSize(hourMinTextScalePx);

			canvas.drawText(hour, xhour, yhour, hourMinPaint);

			colonPaint.setTextSize(colonScalePx);

			canvas.drawText(":", xcolon, ycolon, colonPaint);

			colonPaint.setTextSize(minScalePx);

			canvas.drawText(minute, xmin, ymin, colonPaint);

			if (!is24HourFormat(context)) {
				// AM/PM sits 17dp above the minute baseline, just right of the minutes.
				ymin -= DrawUtils.dpToPx(17);
				colonPaint.setTextSize(amPmScalePx);

				canvas.drawText(amPm, xAm, ymin, colonPaint);
			}

			// The week and date start at the colon's x, on the hour baseline.
			canvas.drawText(literal, xcolon, yhour, datePaint);

			remoteViews.setImageViewBitmap(R.id.tv_lock_image, bitmap);
		}
	}

	@Override
	protected void showUnavailable(String location) {
		// updateLocation runs first, so dates (and on older platforms the clock) are filled when
		// no daily data has been shown. After that every temperature reads N/A and every icon
		// shows the same drawable.
		updateLocation(location);

		String na = "N/A";
		remoteViews.setTextViewText(R.id.temperature, na);

		remoteViews.setTextViewText(R.id.location, location);
		remoteViews.setImageViewResource(R.id.weather_view_icon,
				R.drawable.obsarel_weather_ic_01);

		remoteViews.setImageViewResource(R.id.weather_icon_1,
				R.drawable.obsarel_weather_ic_01);
		remoteViews.setTextViewText(R.id.temperature_text_1, na);

		remoteViews.setImageViewResource(R.id.weather_icon_2,
				R.drawable.obsarel_weather_ic_01);
		remoteViews.setTextViewText(R.id.temperature_text_2, na);

		remoteViews.setImageViewResource(R.id.weather_icon_3,
				R.drawable.obsarel_weather_ic_01);
		remoteViews.setTextViewText(R.id.temperature_text_3, na);

		remoteViews.setImageViewResource(R.id.weather_icon_4,
				R.drawable.obsarel_weather_ic_01);
		remoteViews.setTextViewText(R.id.temperature_text_4, na);

		remoteViews.setImageViewResource(R.id.weather_icon_5,
				R.drawable.obsarel_weather_ic_01);
		remoteViews.setTextViewText(R.id.temperature_text_5, na);
	}

	/**
	 * An empty date falls back to the date segment of formatTimeString, between its first and last
	 * '*'. Otherwise the text between the first and last '-' is joined by '/' to the text after
	 * the last '-', so "aa-bb-cc" becomes "bb/cc".
	 */
	private String formatForecastDate(String date) {
		String timeString = formatTimeString();
		return android.text.TextUtils.isEmpty(date) ? timeString
				.substring(timeString.indexOf("*") + 1,
						timeString.lastIndexOf("*")) : date.substring(
				date.indexOf("-") + 1,
				date.lastIndexOf("-"))
				+ "/"
				+ date.substring(date.lastIndexOf("-") + 1);
	}

	/**
	 * Adds whole 24-hour steps to the current time and formats each result as MM/dd with the
	 * default locale; index 0 is today and index 4 is four days later.
	 */
	private String[] getForecastDates() {
		String[] dates = new String[5];

		final long now = System.currentTimeMillis();
		Date dateToday = new Date(now);
		Date dateTomorrow = new Date(now + DateUtils.DAY_IN_MILLIS);
		Date dateAfterTom = new Date(now + DateUtils.DAY_IN_MILLIS * 2);
		Date dateThreeDayAfterTom = new Date(now + DateUtils.DAY_IN_MILLIS * 3);
		Date dateFourDayAfterTom = new Date(now + DateUtils.DAY_IN_MILLIS * 4);

		Calendar mCalendar = new GregorianCalendar();
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd");

		mCalendar.setTime(dateToday);
		dates[0] = dateFormat.format(dateToday);

		mCalendar.setTime(dateTomorrow);
		dates[1] = dateFormat.format(dateTomorrow);

		mCalendar.setTime(dateAfterTom);
		dates[2] = dateFormat.format(dateAfterTom);

		mCalendar.setTime(dateAfterTom);
		dates[3] = dateFormat.format(dateThreeDayAfterTom);

		mCalendar.setTime(dateThreeDayAfterTom);
		dates[4] = dateFormat.format(dateFourDayAfterTom);

		return dates;
	}

	/**
	 * The cast truncates toward zero: 25 gives 77.0 and so 77, while -18 gives -0.4 and so 0.
	 */
	private int celsiusToFahrenheit(int temp) {
		return (int) (temp * 1.8 + 32);
	}

	/**
	 * At standard density the hour digits of the clock bitmap are 75dp, otherwise 80dp.
	 */
	private int getHourTextSize() {
		return DrawUtils.isStandardDpi() ? DrawUtils.dpToPx(75) : DrawUtils
				.dpToPx(80);
	}

}
