/*
 * Shows a weekly forecast card in two modes: a six-slot panel of icons and date labels over a
 * temperature curve, and a list of up to ten rows with a date, an icon or description, and high
 * and low temperatures. onViewCreated finds the views and registers this class as the click
 * listener. onWeatherDataLoaded first fills the shared per-day label caches from the first day's
 * date, or from the current time, and then refreshes both modes. onClick switches between the two
 * modes, and a tap on the ten-day list swaps its rows between date numbers with glyph icons and
 * weekday names with descriptions, reading only the caches. Curve updates and cache clearing are
 * posted to the curve view through the two small Runnable classes.
 */
package com.obsarel.weather.internal.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.obsarel.weather.AnimResourceIds;
import com.obsarel.weather.ColorResourceIds;
import com.obsarel.weather.LayoutIds;
import com.obsarel.weather.StringIds;
import com.obsarel.weather.ViewIds;
import com.obsarel.weather.runtime.AppContext;
import com.obsarel.weather.internal.logic.KWeatherType;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;
import com.obsarel.weather.internal.ui.days.CurveView;
import com.obsarel.weather.util.WeatherIconUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 7 days weather card
 */
public final class WeeklyWeatherCard extends WeatherDataCallbackBase implements View.OnClickListener {
    /**
     * Set once in the constructor; most methods that read resources check it for null first.
     */
    private final Context context;

    private View daysLayout = null;
    CurveView curveView = null;
    private View tenDayCardView = null;
    /**
     * Six-slot arrays filled in onViewCreated, with index 0 meaning today; a slot stays null when
     * its day layout is not found, and the update methods skip null slots.
     */
    private StyleTextView[] dayIconViews = null;
    private StyleTextView[] dayDescViews = null;
    /**
     * Per-day caches indexed by the day offset from the first forecast day, and ten slots cap the
     * ten-day list. shortDates holds M/d labels for the six-slot panel, dateNames holds MM/dd and
     * weekdayNames holds weekday names for the list, while iconTexts and weatherDescriptions are
     * written by updateTenDayViews and read back when onClick swaps the list's contents.
     */
    private String[] shortDates = new String[10];
    private String[] weekdayNames = new String[10];
    private String[] dateNames = new String[10];
    private String[] iconTexts = new String[10];
    private String[] weatherDescriptions = new String[10];

    /**
     * A tap here is handled as a tap on the matching button; see onClick.
     */
    private View fiveDayExtraSpace = null; // 点击区域
    private View tenDayExtraSpace = null; // 点击区域

    // 5-day / 10-day buttons
    private StyleTextView fiveDayButton = null;
    private StyleTextView tenDayButton = null;
    /**
     * Null until the first click, when onClick treats the five-day button as the one already
     * selected.
     */
    private View selectedButton = null;

    private LinearLayout dateContainer = null;
    private LinearLayout iconContainer = null;
    private LinearLayout temperatureContainer = null;
    /**
     * True shows MM/dd dates and glyph icons in the ten-day list; false shows weekday names and
     * text descriptions. It is flipped only by tapping the ten-day view.
     */
    private boolean showDateNumbers = true;

    /**
     * Constructor
     *
     * @param context context
     */
    public WeeklyWeatherCard(Context context) {
        this.context = context;
    }

    /**
     * Set temperature on Polylines
     *
     * @param highTemperatures Highest temperatures
     * @param lowTemperatures  Lowest temperatures
     * @param useCelsius       flag passed through to the curve view
     */
    private void setCurveTemperatures(int[] highTemperatures, int[] lowTemperatures,
                                      boolean useCelsius) {
        // When either array is missing, both are replaced by six zeros, so the curve still gets
        // six points, all at 0.
        if (highTemperatures == null || lowTemperatures == null) {
            highTemperatures = new int[6];
            lowTemperatures = new int[6];
        }

        // The arrays are passed by reference to the posted runnable, which hands them to the curve
        // view later on that view's queue.
        if (curveView != null) {
            // Do in main thread asynchronously
            curveView.post(new TemperatureUpdater(this, highTemperatures, lowTemperatures, useCelsius));
        }
    }

    // update 10d subviews
    private void updateTenDayViews(WeatherDailyData[] dailyWeatherDatas,
                                   WeatherHourlyData hourlyWeatherData, WeatherSunPhaseTimeData sunPhaseTimeData) {
        // With no daily data, every row is removed, so the next load with data builds all of its
        // rows again from scratch.
        if (dailyWeatherDatas == null || dailyWeatherDatas.length == 0) {
            dateContainer.removeAllViews();
            iconContainer.removeAllViews();
            temperatureContainer.removeAllViews();
            return;
        }

        // The list shows at most as many days as the per-day caches hold.
        int daySize = Math.min(dailyWeatherDatas.length, dateNames.length);

        if (context == null || context.getResources() == null
                || dateContainer == null || iconContainer == null || temperatureContainer == null) {
            return;
        }

        // Rows are reused between loads, and the three containers are kept in step, so child i of
        // each container belongs to day i.
        int childCount = dateContainer.getChildCount();

        // Rows beyond the current day count are hidden, not removed; for example, 10 existing rows
        // and 7 days hides rows 7 to 9, which a later, longer load can show again.
        if (childCount > daySize) {
            for (int i = daySize; i < childCount; i++) {
                dateContainer.getChildAt(i).setVisibility(View.GONE);
                iconContainer.getChildAt(i).setVisibility(View.GONE);
                temperatureContainer.getChildAt(i).setVisibility(View.GONE);
            }
        }

        // Missing rows are appended, each 39dp tall, converted to pixels for the screen density.
        if (childCount < daySize) {
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 39f,
                    context.getResources().getDisplayMetrics());
            // One LayoutParams instance is shared by every view created in this loop across the
            // three containers.
            LinearLayout.LayoutParams params
                    = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, height);

            for (int i = childCount; i < daySize; i++) {
                StyleTextView newDateView = new StyleTextView(context);
                newDateView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                newDateView.setTextColor(context.getResources().getColor(
                        ColorResourceIds.obsarel_weather_color_dialog_text_pos));
                newDateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                newDateView.setGravity(Gravity.CENTER_VERTICAL);

                StyleTextView newIconView = new StyleTextView(context);
                newIconView.setTextColor(context.getResources().getColor(
                        ColorResourceIds.obsarel_weather_color_dialog_text_pos));
                newIconView.setGravity(Gravity.CENTER_VERTICAL);

                StyleTextView newTemperatureView = new StyleTextView(context);
                newTemperatureView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                newTemperatureView.setTextColor(context.getResources().getColor(
                        ColorResourceIds.obsarel_weather_color_dialog_text_pos));
                newTemperatureView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                newTemperatureView.setGravity(Gravity.CENTER_VERTICAL);

                // Adding exactly one view to each container per day keeps the index alignment that
                // the fill loop below and onClick rely on.
                dateContainer.addView(newDateView, params);
                iconContainer.addView(newIconView, params);
                temperatureContainer.addView(newTemperatureView, params);
            }
        }

        KWeatherType weatherType;
        StyleTextView dateView, iconView, temperatureView;
        WeatherDailyData dailyWeatherData;
        int highTemperature, lowTemperature;

        for (int i = 0; i < daySize; i++) {
            dateView = (StyleTextView) dateContainer.getChildAt(i);
            iconView = (StyleTextView) iconContainer.getChildAt(i);
            temperatureView = (StyleTextView) temperatureContainer.getChildAt(i);

            // Row 0 always reads as today; the other rows follow the current showDateNumbers
            // setting.
            dateView.setText((i == 0)
                    ? context.getResources().getText(StringIds.obsarel_weather_7days_today)
                    : (showDateNumbers ? dateNames[i] : weekdayNames[i]));

            dailyWeatherData = dailyWeatherDatas[i];
            weatherType = null;

            if (dailyWeatherData != null) {
                // Both modes take a day's icon and description from the type returned by
                // getNightWeather.
                weatherType = dailyWeatherData.getNightWeather();
            }

            // When the day or its type is missing, the row keeps the text and the cached icon and
            // description from an earlier load, but it is still made visible below.
            if (weatherType != null) {
                // Today's icon uses the first hourly entry and the sun phase data when both are
                // present, and the type's default icon otherwise; later days use
                // getIconCodePointAtNight(false).
                if (i == 0) {
                    if (hourlyWeatherData != null && sunPhaseTimeData != null) {
                        iconTexts[i] = WeatherIconUtils.codePointToString(
                                weatherType.getIconCodePointAt(hourlyWeatherData, sunPhaseTimeData));
                    } else {
                        iconTexts[i] = WeatherIconUtils.codePointToString(
                                weatherType.getDefaultIconCodePoint());
                    }
                } else {
                    iconTexts[i] = WeatherIconUtils.codePointToString(weatherType.getIconCodePointAtNight(false));
                }
                // Both the glyph and the description are cached, so onClick can swap modes without
                // the daily data.
                weatherDescriptions[i] = weatherType.getDescription();

                // In date mode the icon column shows a 37sp glyph from the custom font; in weekday
                // mode it shows the description as 13sp light text.
                if (showDateNumbers) {
                    iconView.setTypeface("fonts/obsarel_weather_font_custom.ttf");
                    iconView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 37.0f);
                    iconView.setText(iconTexts[i]);
                } else {
                    iconView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                    iconView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                    iconView.setText(weatherDescriptions[i]);
                }

                highTemperature = dailyWeatherData.getHighTemp();
                lowTemperature = dailyWeatherData.getLowTemp();
                // Shown as the high and the low joined by four spaces, both formatted with the
                // same false flag.
                temperatureView.setText(TemperatureFormatter.formatTemperature(highTemperature, false)
                        + "    " + TemperatureFormatter.formatTemperature(lowTemperature, false));
            }

            // Re-shows rows that an earlier, shorter load had hidden.
            dateView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);
            temperatureView.setVisibility(View.VISIBLE);
        }
    }

    // update 5d subviews
    private void updateFiveDayViews(WeatherDailyData[] dailyWeatherDatas,
                                    WeatherHourlyData hourlyWeatherData, WeatherSunPhaseTimeData sunPhaseTimeData) {
        // Depends on the views found in onViewCreated; before that it does nothing.
        if (curveView == null || dayIconViews == null || dayDescViews == null) {
            return;
        }

        WeatherDailyData dailyWeatherData;
        StyleTextView dayIconView;
        StyleTextView dayDescView;

        // With fewer than six days, the panel shows a placeholder state: a flat curve of zeros, a
        // fixed icon code point in every slot, and MM/dd labels for slots 1 to 5 computed as now
        // plus i times 24 hours, while slot 0's label is left as it was.
        if (dailyWeatherDatas == null || dailyWeatherDatas.length < 6) {
            setCurveTemperatures(null, null, false);

            for (int i = 0; i < dayIconViews.length; i++) {
                dayIconView = dayIconViews[i];
                dayDescView = dayDescViews[i];

                if (dayIconView != null) {
                    dayIconView.setText(WeatherIconUtils.codePointToString(0xf108));
                }

                if (i > 0 && dayDescView != null) {
                    dayDescView.setText(DateFormat.format("MM/dd", System.currentTimeMillis() + i * 24L * 60L * 60L * 1000L).toString());
                }
            }

            return;
        }

        // The arrays computed by TemperatureFormatter from all the daily data are what the curve
        // plots.
        int[] highTemperatures = TemperatureFormatter.getHighTemperatures(dailyWeatherDatas);
        int[] lowTemperatures = TemperatureFormatter.getLowTemperatures(dailyWeatherDatas);

        setCurveTemperatures(highTemperatures, lowTemperatures, false);

        KWeatherType weatherType;

        // Only the first six days are drawn, one per slot view; a missing view or day leaves that
        // slot as it was.
        for (int i = 0; i < 6; i++) {
            dailyWeatherData = dailyWeatherDatas[i];
            dayIconView = dayIconViews[i];
            dayDescView = dayDescViews[i];

            if (dayIconView == null || dayDescView == null || dailyWeatherData == null) {
                continue;
            }

            weatherType = dailyWeatherData.getNightWeather();

            // Slot 0 reads as today and picks its icon the same way as row 0 of the ten-day list.
            if (i == 0) {
                dayDescView.setText(context.getResources().getText(
                        StringIds.obsarel_weather_7days_today));
                if (hourlyWeatherData != null && sunPhaseTimeData != null) {
                    dayIconView.setText(WeatherIconUtils.codePointToString(
                            weatherType.getIconCodePointAt(hourlyWeatherData, sunPhaseTimeData)));
                } else {
                    dayIconView.setText(WeatherIconUtils.codePointToString(
                            weatherType.getDefaultIconCodePoint()));
                }
            } else {
                // Slot labels come from the shortDates cache, so onWeatherDataLoaded fills that
                // cache before calling this method.
                dayDescView.setText(shortDates[i]);
                dayIconView.setText(WeatherIconUtils.codePointToString(weatherType.getIconCodePointAtNight(false)));
            }
        }
    }

    @Override
    protected final void onViewCreated(View view) {
        // The update methods and onClick depend on these fields, so this has to run before any
        // data is shown.
        daysLayout = view.findViewById(ViewIds.week_weather_days_layout);
        curveView = (CurveView) view.findViewById(ViewIds.week_weather_curveview);

        tenDayCardView = view.findViewById(ViewIds.week_weather_card_10day_view);
        dateContainer = (LinearLayout) view.findViewById(ViewIds.week_weather_card_10day_date_view);
        iconContainer = (LinearLayout) view.findViewById(ViewIds.week_weather_card_10day_icon_view);
        temperatureContainer = (LinearLayout) view.findViewById(ViewIds.week_weather_card_10day_temperature_view);

        // The six slot layouts are found by resource name, week_weather_day1_layout through
        // week_weather_day6_layout, because the loop builds each name from its index.
        dayIconViews = new StyleTextView[6];
        dayDescViews = new StyleTextView[6];
        View dayLayout;

        for (int i = 0; i < dayIconViews.length; i++) {
            String layoutIdName = String.format("week_weather_day%s_layout", String.valueOf(i + 1));
            dayLayout = null;

            if (context != null) {
                dayLayout = view.findViewById(context.getResources().getIdentifier(
                        layoutIdName, "id", context.getPackageName()
                ));
            }

            if (dayLayout != null) {
                // Both child views are cast to StyleTextView, and both are set to light text or
                // the custom icon font once here, so updates only change their text.
                dayDescViews[i] = (StyleTextView) dayLayout.findViewById(ViewIds.week_weather_day_des);
                dayDescViews[i].setTypeface(Typeface.create("sans-serif-light",
                        Typeface.NORMAL));

                dayIconViews[i] = (StyleTextView) dayLayout.findViewById(
                        ViewIds.week_weather_day_icon);
                dayIconViews[i].setTypeface("fonts/obsarel_weather_font_custom.ttf");

                // Each slot that is found starts with a fixed icon code point until data arrives.
                dayIconViews[i].setText(WeatherIconUtils.codePointToString(0xf001));
            }
        }

        /// M: 五天/十天按钮 && 点击区域
        fiveDayButton = (StyleTextView) view.findViewById(ViewIds.week_weather_card_button_5day);
        tenDayButton = (StyleTextView) view.findViewById(ViewIds.week_weather_card_button_10day);

        fiveDayExtraSpace = view.findViewById(ViewIds.week_weather_card_button_5day_extra_space);
        tenDayExtraSpace = view.findViewById(ViewIds.week_weather_card_button_10day_extra_space);

        /// M: Add listener
        if (fiveDayButton != null) {
            fiveDayButton.setOnClickListener(this);
        }
        if (tenDayButton != null) {
            tenDayButton.setOnClickListener(this);
        }
        if (fiveDayExtraSpace != null) {
            fiveDayExtraSpace.setOnClickListener(this);
        }
        if (tenDayExtraSpace != null) {
            tenDayExtraSpace.setOnClickListener(this);
        }

        // Taps on the ten-day list itself are what flip between dates and weekday names.
        tenDayCardView.setOnClickListener(this);
    }

    @Override
    public final void onWeatherDataLoaded(WeatherDailyData[] dailyWeatherDatas,
                                          WeatherAlertData[] unused, WeatherHourlyData[] hourlyWeatherData,
                                          WeatherSunPhaseTimeData sunPhaseTimeData) {
        // dateSdf and dateNameSdf use Locale.US so the digits stay fixed. weekdaySdf uses the app
        // locale so weekday names are localized: "EEEE" rather than the stand-alone "cccc", which
        // the JVM's SimpleDateFormat (the Robolectric host) rejects.
        SimpleDateFormat dateSdf = new SimpleDateFormat("M/d", Locale.US);
        SimpleDateFormat weekdaySdf = new SimpleDateFormat("EEEE", AppContext.getInstance().getLocale());
        SimpleDateFormat dateNameSdf = new SimpleDateFormat("MM/dd", Locale.US);
        // Stays false unless the first day's date parses; false sends control to the fallback
        // below, which builds the labels from the current time.
        boolean parseDateOk = false;

        if (dailyWeatherDatas != null && dailyWeatherDatas.length > 0) {
            // Only the first day's date is read, and the later labels come from it by adding days.
            String date = dailyWeatherDatas[0].getDate();

            if (date != null) {
                // Expects the date as a four-digit year, month and day separated by dashes; any
                // other text leaves parsedDate null.
                final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                Date parsedDate = null;

                try {
                    parsedDate = df.parse(date);
                } catch (final ParseException e) {
                    // parsedDate stays null, today is used below
                }

                if (parsedDate != null) {
                    parseDateOk = true;
                    String firstDate = dateSdf.format(parsedDate);

                    // The caches are rebuilt only when the first M/d label changes, so repeated
                    // loads that start on the same day keep the existing labels.
                    if (!firstDate.equals(shortDates[0])) {
                        // Fills all ten slots, so the ten-day list has labels even when fewer days
                        // arrive.
                        for (int i = 0; i < shortDates.length; i++) {
                            if (i == 0) {
                                shortDates[0] = firstDate;
                                weekdayNames[i] = weekdaySdf.format(parsedDate);
                                dateNames[i] = dateNameSdf.format(parsedDate);
                            } else {
                                // Day i is the parsed date plus i calendar days, so a day of 23 or
                                // 25 hours (a daylight-saving change) still moves on one date.
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(parsedDate);
                                calendar.add(Calendar.DAY_OF_MONTH, i);
                                Date nextDate = calendar.getTime();
                                shortDates[i] = dateSdf.format(nextDate);
                                weekdayNames[i] = weekdaySdf.format(nextDate);
                                dateNames[i] = dateNameSdf.format(nextDate);
                            }
                        }
                    }
                }
            }
        }

        // Fallback when there is no usable first date: day 0 is the current time, and day i is the
        // current time plus i times 24 hours in milliseconds, so day 3 is now plus 259,200,000 ms.
        if (!parseDateOk) {
            long ms = System.currentTimeMillis();
            Date nextDate = new Date();
            String firstDate = dateSdf.format(nextDate);

            // Same guard as above: a matching first label skips the rebuild.
            if (!firstDate.equals(shortDates[0])) {
                for (int i = 0; i < shortDates.length; i++) {
                    if (i == 0) {
                        shortDates[0] = firstDate;
                        weekdayNames[i] = weekdaySdf.format(nextDate);
                        dateNames[i] = dateNameSdf.format(nextDate);
                    } else {
                        nextDate = new Date(i * 24L * 60L * 60L * 1000L + ms);
                        shortDates[i] = dateSdf.format(nextDate);
                        weekdayNames[i] = weekdaySdf.format(nextDate);
                        dateNames[i] = dateNameSdf.format(nextDate);
                    }
                }
            }
        }

        WeatherHourlyData hour = null;

        // Only the first hourly entry is passed on, and it affects only today's icon in both
        // modes.
        if (hourlyWeatherData != null && hourlyWeatherData.length > 0) {
            hour = hourlyWeatherData[0];
        }

        // Both modes are refreshed on every load, so switching modes later needs no reload; the
        // date caches are filled above because both methods read them.
        updateFiveDayViews(dailyWeatherDatas, hour, sunPhaseTimeData);
        updateTenDayViews(dailyWeatherDatas, hour, sunPhaseTimeData);
    }

    @Override
    protected final View createRootView(LayoutInflater layoutInflater, View parent) {
        // Inflating with a null root returns the layout's root view without attaching it to a
        // parent.
        return layoutInflater.inflate(LayoutIds.obsarel_weather_card_weekly, null);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Destroying the drawing cache releases the curve view's cached bitmap while the card is
        // stopped.
        if (curveView != null) {
            // Do in main thread asynchronously
            curveView.post(new DrawingCacheClearer(this));
        }
    }

    @Override
    public final void onClick(View v) {
        // Before any click, five-day mode counts as selected, so a first tap on the five-day
        // button does nothing.
        if (selectedButton == null) {
            selectedButton = fiveDayButton;
        }

        View clickedButton = v;

        // Taps on an extra-space area are mapped to its button, so both take the same path below.
        if (v == fiveDayExtraSpace) {
            clickedButton = fiveDayButton;
        }

        if (v == tenDayExtraSpace) {
            clickedButton = tenDayButton;
        }

        // A tap on the mode already shown is ignored; selectedButton only ever holds a button or
        // null, so taps on the ten-day list get past this check.
        if (clickedButton == selectedButton) {
            return;
        }

        Resources resources = null;

        if (context != null) {
            resources = context.getResources();
        }

        // Five-day mode shows the day slots and the curve, hides the ten-day list, and gives the
        // five-day button the normal text color and the ten-day button the disabled one.
        if (clickedButton == fiveDayButton) {
            selectedButton = clickedButton;

            if (daysLayout != null) {
                daysLayout.setVisibility(View.VISIBLE);
            }

            if (curveView != null) {
                curveView.setVisibility(View.VISIBLE);
            }

            if (tenDayCardView != null) {
                tenDayCardView.setVisibility(View.GONE);
            }

            if (tenDayButton != null && resources != null) {
                fiveDayButton.setTextColor(resources.getColor(ColorResourceIds.obsarel_weather_color_dialog_text_pos));
            }

            if (fiveDayButton != null && resources != null) {
                tenDayButton.setTextColor(resources.getColor(ColorResourceIds.obsarel_weather_color_dialog_text_disable));
            }
        } else if (clickedButton == tenDayButton) {
            selectedButton = clickedButton;

            if (daysLayout != null) {
                daysLayout.setVisibility(View.GONE);
            }

            if (curveView != null) {
                curveView.setVisibility(View.GONE);
            }

            if (tenDayCardView != null) {
                tenDayCardView.setVisibility(View.VISIBLE);
            }

            if (fiveDayButton != null && resources != null) {
                fiveDayButton.setTextColor(resources.getColor(ColorResourceIds.obsarel_weather_color_dialog_text_disable));
            }

            if (tenDayButton != null && resources != null) {
                tenDayButton.setTextColor(resources.getColor(ColorResourceIds.obsarel_weather_color_dialog_text_pos));
            }
        } else if (clickedButton == tenDayCardView) {
            if (context == null) {
                return;
            }

            if (dateContainer == null && iconContainer == null) {
                return;
            }

            showDateNumbers = !showDateNumbers;

            Animation hideAnimation = null;
            Animation showAnimation = null;

            // Load hide and show animations
            try {
                hideAnimation = AnimationUtils.loadAnimation(
                        context, AnimResourceIds.obsarel_weather_card_weekly_10d_animation_hide);
                showAnimation = AnimationUtils.loadAnimation(
                        context, AnimResourceIds.obsarel_weather_card_weekly_10d_animation_show);
            } catch (Exception loadAnimException) {
                // animations are optional
            }

            int childCount;
            StyleTextView childView;

            // Starts at row 1 because row 0 keeps its today label; the loop stops at the first
            // hidden row, since updateTenDayViews only ever hides the trailing rows.
            if (dateContainer != null) {
                childCount = dateContainer.getChildCount();
                for (int i = 1; i < childCount; i++) {
                    childView = (StyleTextView) dateContainer.getChildAt(i);

                    if (childView.getVisibility() == View.VISIBLE) {
                        if (hideAnimation != null) {
                            childView.startAnimation(hideAnimation);
                        }

                        childView.setText(showDateNumbers ? dateNames[i] : weekdayNames[i]);

                        if (showAnimation != null) {
                            childView.startAnimation(showAnimation);
                        }
                    } else {
                        break;
                    }
                }
            }

            // Starts at row 0, because today's icon also switches between a glyph and a
            // description; the same stop-at-the-first-hidden-row rule applies.
            if (iconContainer != null) {
                childCount = iconContainer.getChildCount();

                for (int i = 0; i < childCount; i++) {
                    childView = (StyleTextView) iconContainer.getChildAt(i);

                    if (childView.getVisibility() == View.VISIBLE) {
                        // The font and size set here match what updateTenDayViews uses for each
                        // mode, so a toggled row looks the same as a freshly loaded one.
                        if (showDateNumbers) {
                            childView.setTypeface("fonts/obsarel_weather_font_custom.ttf");
                            childView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 37.0f);

                            if (hideAnimation != null) {
                                childView.startAnimation(hideAnimation);
                            }

                            // Reads the glyph cached by the last updateTenDayViews for this row.
                            childView.setText(iconTexts[i]);

                            if (showAnimation != null) {
                                childView.startAnimation(showAnimation);
                            }
                        } else {
                            childView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                            childView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);

                            if (hideAnimation != null) {
                                childView.startAnimation(hideAnimation);
                            }

                            // Reads the description cached by the last updateTenDayViews for this
                            // row.
                            childView.setText(weatherDescriptions[i]);

                            if (showAnimation != null) {
                                childView.startAnimation(showAnimation);
                            }
                        }
                    } else {
                        break;
                    }
                }
            }
        }
    }
}
