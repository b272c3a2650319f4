/*
 * Checks the weekly forecast card on its own, inflated from the application context and fed
 * forecasts built through the real JSON parser. The first test walks the card through its buttons
 * and taps: the 5-day view shown by default, the 10-day list with dates, its switch to weekday
 * names, the hiding of rows when fewer days arrive, and the way back. The second attaches the card
 * to a visible activity so it gets a real size, then draws the temperature curve onto a recording
 * canvas to check every point stays in bounds.
 */
package com.obsarel.weather.internal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsarel.weather.ViewIds;
import com.obsarel.weather.internal.logic.WeatherJsonParser;
import com.obsarel.weather.internal.model.WeatherDailyData;

import org.json.JSONArray;
import org.json.JSONObject;
import com.cmcm.weather.tools.FreshProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The weekly card's 5-day / 10-day switch and the 10-day list's date / weekday toggle. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcess.class)
public class WeeklyWeatherCardTest {

    /**
     * Day i is 4 March 2024 plus i, with a high of 10 + i and a low of i, so day 9 is 13 March
     * with 19 and 9; a count above 28 runs past the month and makes LocalDate.of throw.
     */
    private static WeatherDailyData[] days(int count) throws Exception {
        WeatherDailyData[] days = new WeatherDailyData[count];
        for (int i = 0; i < count; i++) {
            days[i] = WeatherJsonParser.parseDaily(new JSONObject().put("date", LocalDate.of(2024, 3, 4 + i).toString())
                    .put("wc", new JSONArray().put(24)).put("wctd", new JSONArray().put(26))
                    .put("tn", 5).put("tl", 10 + i).put("th", i));
        }
        return days;
    }

    private static String row(View card, int container, int i) {
        // Reads the i-th child of a container as a TextView; every row the tests read is one.
        return ((TextView) ((ViewGroup) card.findViewById(container)).getChildAt(i)).getText().toString();
    }

    @Test
    public void buttonsSwitchBetweenFiveAndTenDaysAndTheListTogglesDatesAndWeekdays() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WeeklyWeatherCard weekly = new WeeklyWeatherCard(context);
        View card = weekly.inflateView(LayoutInflater.from(context), null);
        // Ten days fill the 10-day list exactly.
        weekly.onWeatherDataLoaded(days(10), null, null, null);
        View fiveDays = card.findViewById(ViewIds.week_weather_days_layout);
        View tenDays = card.findViewById(ViewIds.week_weather_card_10day_view);
        assertEquals(View.VISIBLE, fiveDays.getVisibility());
        assertEquals(View.GONE, tenDays.getVisibility());

        card.findViewById(ViewIds.week_weather_card_button_10day).performClick();
        assertEquals(View.GONE, fiveDays.getVisibility());
        assertEquals(View.VISIBLE, tenDays.getVisibility());
        ViewGroup dates = (ViewGroup) card.findViewById(ViewIds.week_weather_card_10day_date_view);
        assertEquals(10, dates.getChildCount());
        // Dates show as month/day, so day 9 of the series reads 03/13.
        assertEquals("03/13", row(card, ViewIds.week_weather_card_10day_date_view, 9));
        // The high and low of day 9, 19 and 9, are separated by four spaces.
        assertEquals("19°    9°", row(card, ViewIds.week_weather_card_10day_temperature_view, 9));

        // A tap on the list shows weekday names instead of dates; "today" stays.
        tenDays.performClick();
        // The expected name is formatted in the default locale, as the card's is, so the check
        // holds in any locale; 13 March 2024 is the tenth day of the series.
        String wednesday = new SimpleDateFormat("EEEE", Locale.getDefault()).format(
                new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2024-03-13"));
        assertEquals(wednesday, row(card, ViewIds.week_weather_card_10day_date_view, 9));
        // Row 0 keeps the today label instead of a weekday name.
        assertEquals(row(card, ViewIds.week_weather_card_10day_date_view, 0),
                context.getString(com.obsarel.weather.StringIds.obsarel_weather_7days_today));

        // A shorter forecast hides the surplus rows.
        weekly.onWeatherDataLoaded(days(7), null, null, null);
        assertEquals(View.VISIBLE, dates.getChildAt(6).getVisibility());
        assertEquals(View.GONE, dates.getChildAt(7).getVisibility());

        // This button leads back from the 10-day list to the 5-day view.
        card.findViewById(ViewIds.week_weather_card_button_5day_extra_space).performClick();
        assertEquals(View.VISIBLE, fiveDays.getVisibility());
        assertEquals(View.GONE, tenDays.getVisibility());
    }

    @Test
    public void anElevenDayForecastFillsTenRowsAndTheCurveFitsItsView() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WeeklyWeatherCard weekly = new WeeklyWeatherCard(context);
        View card = weekly.inflateView(LayoutInflater.from(context), null);
        // Attached to a visible activity so the card is laid out and the curve view has a height
        // to scale into.
        Robolectric.buildActivity(Activity.class).setup().visible().get().setContentView(card);
        WeatherDailyData[] days = days(11);
        // One high of 30 stands well above the rest (10 to 20), so a curve that did not rescale to
        // it would leave its view.
        days[1].setHighTemp(30);
        weekly.onWeatherDataLoaded(days, null, null, null);
        // Runs pending main-looper work, such as layout, before the view is measured and drawn.
        shadowOf(Looper.getMainLooper()).idle();
        // An eleventh day gets no row of its own.
        assertEquals(10, ((ViewGroup) card.findViewById(ViewIds.week_weather_card_10day_date_view)).getChildCount());

        // Every point of the high and low curves lies inside the curve's view.
        View curve = card.findViewById(ViewIds.week_weather_curveview);
        List<Float> points = new ArrayList<>();
        // The anonymous Canvas records the y of every circle the curve draws and draws nothing
        // itself.
        curve.draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                points.add(cy);
            }
        });
        assertEquals(12, points.size());
        // Bounds include the edges, 0 and the view's height.
        assertTrue(points.stream().allMatch(y -> y >= 0 && y <= curve.getHeight()));
    }
}
