/*
 * Exercises the three home-screen widget sizes through the HomeScreen shadow: placing each one,
 * reading the texts it draws, querying the content-provider row the refresh writes, and clicking
 * its regions to see which Intent comes out. A second test follows the WIDGET_TYPE preference,
 * which acts as a bit mask of the placed sizes, together with the weather_widget_active and
 * weather_widget_disabled events, across placement, a same-day update and removal. Event counts
 * are taken as differences from a baseline because other work in the process can add events with
 * the same id.
 */
package com.cmcm.weather.provider;

import static com.cmcm.weather.tools.HomeScreen.place;
import static com.cmcm.weather.tools.HomeScreen.text;
import static com.cmcm.weather.tools.HomeScreen.widget;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.cmcm.common.statistics.StatisticsReporter;
import com.cmcm.weather.R;
import com.cmcm.weather.Splash;
import com.cmcm.weather.service.UpdateWidgetService;
import com.cmcm.weather.service.WeatherManager;
import com.cmcm.weather.tools.AppLaunch;
import com.cmcm.weather.tools.FreshProcess;
import com.cmcm.weather.tools.HomeScreen;
import com.cmcm.weather.tools.MainScreen;
import com.cmcm.weather.util.PrefUtils;
import com.obsarel.weather.internal.model.WeatherDailyData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import standin.server.WeatherServer;

/** The home-screen widgets show the widget city's weather; taps open the app or refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcess.class, shadows = HomeScreen.class)
public class WidgetsTest {
    private static WeatherServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new WeatherServer();
        System.setProperty("weather.server", server.start());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void widgetsShowTheLocatedCityAndTapsOpenTheAppOrRefresh() throws Exception {
        AppLaunch.initNativeGraphics();
        AppLaunch.setDeviceLocation(51.50, -0.12);
        Application app = RuntimeEnvironment.getApplication();
        // Waits for the located city's first forecast, so the widgets have data to draw once they
        // are placed.
        assertTrue(AppLaunch.waitForForecast(MainScreen.start(), 30000));
        // place returns the id that widget() and send() later use to reach this instance.
        int small = place(WeatherWidgetProvider4x1.class, 41);
        int large = place(WeatherWidgetProvider4x2.class, 42);
        int fiveDay = place(WeatherWidgetProvider4x2_5d.class, 45);

        for (int id : new int[] {small, large, fiveDay}) {
            assertEquals("London", text(widget(id), R.id.location));
        }
        assertEquals("London", text(widget(small), R.id.widget_location));
        String temperature = text(widget(small), R.id.temperature);
        // Whole degrees with an optional minus, such as 12° or -3°; the same string is then
        // expected on the 4x2 and, with C appended, on the five-day widget.
        assertTrue(temperature, temperature.matches("-?\\d+°"));
        assertEquals(temperature, text(widget(large), R.id.temperature));
        assertEquals(temperature + "C", text(widget(fiveDay), R.id.temperature));
        // The date is computed in London's zone, to match the device's location, rather than in
        // the JVM default zone.
        assertEquals(LocalDate.now(ZoneId.of("Europe/London")).format(DateTimeFormatter.ofPattern("MM/dd")),
                text(widget(fiveDay), R.id.date_text_1));
        // Two temperatures joined by a hyphen, such as 3-12°C or -5--1°C, where a doubled hyphen
        // means the second value is negative.
        assertTrue(text(widget(fiveDay), R.id.temperature_text_5).matches("-?\\d+--?\\d+°C"));

        // The current city's row for other apps, written by the widget refresh.
        try (Cursor c = app.getContentResolver().query(Uri.parse("content://com.cmcm.weather.provider/city_weather"),
                new String[] {"city_name", "temperature", "temperaturehigh", "temperaturelow", "temperatureunit", "city_pm25"},
                null, null, null)) {
            // Today's figures for the "-" key, which the provider row must match column by column.
            WeatherDailyData today = WeatherManager.getInstance().getWeatherLogic().getDailyForecasts("-", 1)[0];
            // Exactly one row: only the current city is published.
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("London", c.getString(0));
            // The stored temperature is an integer; appending ° has to rebuild exactly the text
            // the 4x1 shows.
            assertEquals(temperature, c.getInt(1) + "°");
            assertEquals(today.getHighTemp(), c.getInt(2));
            assertEquals(today.getLowTemp(), c.getInt(3));
            assertEquals(0, c.getInt(4));
            assertEquals(today.getAqi(), c.getInt(5));
        }

        // A tap on the weather opens the app from the widget.
        widget(small).findViewById(R.id.ly_weather).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Splash.class.getName(), open.getComponent().getClassName());
        // Both extras are compared as strings, so they must be put as String values, not int.
        assertEquals("2", open.getStringExtra("from"));
        assertEquals("1", open.getStringExtra("type"));

        // A tap on the clock refreshes: the service runs with the widget's type.
        shadowOf(app).clearStartedServices();
        // Services started earlier, for example while placing widgets, were cleared, so the next
        // one taken is the refresh.
        widget(fiveDay).findViewById(R.id.tv_lock).performClick();
        Intent refresh = shadowOf(app).getNextStartedService();
        assertEquals(UpdateWidgetService.class.getName(), refresh.getComponent().getClassName());
        // The five-day widget passes type 3, which the service carries into the weather_widget
        // event checked below.
        assertEquals("3", refresh.getStringExtra("widgetType"));
        // Baseline taken just before the service runs, so the difference counts only this start.
        long refreshes = count("weather_widget");
        Robolectric.buildService(UpdateWidgetService.class, refresh).create().startCommand(0, 2);
        // The page's own reports run on a worker thread and may land in between: pick the widget's.
        assertEquals(refreshes + 1, count("weather_widget"));
        // last picks the newest matching event, which after the service run must be the widget's
        // own.
        assertEquals("3", last("weather_widget").fields.get("type"));
    }

    private static long count(String event) {
        // Counts every recorded event with this id since the process began, which is why callers
        // work with differences.
        return StatisticsReporter.getEvents().stream().filter(e -> e.eventId.equals(event)).count();
    }

    private static StatisticsReporter.Event last(String event) {
        // reduce keeps the final match; get throws NoSuchElementException if the id was never
        // reported.
        return StatisticsReporter.getEvents().stream().filter(e -> e.eventId.equals(event)).reduce((a, b) -> b).get();
    }

    @Test
    public void sizesPlacedAndRemovedKeepTheirMaskAndReportOncePerDay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long active = count("weather_widget_active");
        int small = place(WeatherWidgetProvider4x1.class, 41);
        // No weather yet (the city has not been located): the widget says so.
        assertEquals(app.getString(R.string.obsarel_weather_main_layout_location_locating),
                text(widget(small), R.id.widget_location));
        // The 4x1 was placed before any location or forecast existed, so it shows the locating
        // text.
        place(WeatherWidgetProvider4x2_5d.class, 45);
        // 5 with the 4x1 and five-day placed; removing the 4x1 later leaves 4, so the 4x1 holds
        // bit 1 and the five-day bit 4.
        assertEquals(5, PrefUtils.getInt(app, "WIDGET_TYPE", 0));
        assertEquals(active + 2, count("weather_widget_active"));

        // The launcher's next update of the 4x1 the same day reports nothing new.
        HomeScreen.send(WeatherWidgetProvider4x1.class, AppWidgetManager.ACTION_APPWIDGET_UPDATE, small);
        // A same-day update of a widget that has already been reported must not move the count.
        assertEquals(active + 2, count("weather_widget_active"));

        // The 4x1 removed: its bit is cleared and the removal reported.
        long disabled = count("weather_widget_disabled");
        HomeScreen.send(WeatherWidgetProvider4x1.class, AppWidgetManager.ACTION_APPWIDGET_DELETED, small);
        // Deleted for the instance, then disabled for the provider: the order Android sends when
        // the last widget of a size is removed.
        HomeScreen.send(WeatherWidgetProvider4x1.class, AppWidgetManager.ACTION_APPWIDGET_DISABLED);
        assertEquals(4, PrefUtils.getInt(app, "WIDGET_TYPE", 0));
        assertEquals(disabled + 1, count("weather_widget_disabled"));
        // The removal is reported as type 1, the same value as the 4x1 bit.
        assertEquals("1", last("weather_widget_disabled").fields.get("type"));

        // Placed again, it reports at once.
        place(WeatherWidgetProvider4x1.class, 43);
        assertEquals(5, PrefUtils.getInt(app, "WIDGET_TYPE", 0));
        // Placed again after removal, it reports at once, even on the same day.
        assertEquals(active + 3, count("weather_widget_active"));
    }
}
