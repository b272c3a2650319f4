/*
 * Checks that events reach StatisticsReporter's recorded list, both from a real app start against
 * the local WeatherServer and from report classes built directly. The list grows across the whole
 * run, so each test notes its size first and checks only the sublist added after that point. has()
 * looks for an event whose eventId equals a table name and whose field under a key holds a given
 * string.
 */
package com.obsarel.weather.infoc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cmcm.common.statistics.StatisticsReporter;
import com.cmcm.weather.tools.AppLaunch;
import com.cmcm.weather.tools.FreshProcess;
import com.cmcm.weather.tools.MainScreen;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import standin.server.WeatherServer;

/** The app's events and the library's report tables reach the statistics SDK. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = FreshProcess.class)
public class ReportsTest {
    /**
     * Shared by both tests; started before the first and stopped after the last.
     */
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
    public void launchAndForecastAreReported() throws Exception {
        // Events from earlier tests are still in the list, so only those added after this size are
        // checked.
        int before = StatisticsReporter.getEvents().size();
        MainScreen.locate(51.50, -0.12);
        Activity main = MainScreen.start();
        // Waits up to 30 seconds for the forecast to be shown before the events are read.
        assertTrue(AppLaunch.waitForForecast(main, 30000));

        List<StatisticsReporter.Event> events = StatisticsReporter.getEvents();
        // A view of only the events recorded during this test.
        events = events.subList(before, events.size());
        // The launch is reported with "from" equal to "0".
        assertTrue(events.toString(), has(events, "weather_launch", "from", "0"));
        // The forecast request's outcome, through the library's table "weather_update".
        assertTrue(events.toString(), has(events, "weather_update", "updatestatus", "1")
                && has(events, "weather_update", "failurereturn", "200"));
    }

    /** Every table the library reports to is named in kfmt.conf; an alias it does not name is dropped. */
    @Test
    public void tablesResolveThroughKfmtConf() {
        // Each report class, once constructed, must have resolved its own table name.
        BaseReport[] reports = {new AdGetResultReport(), new AdShowReport(), new CarContentUpdateReport(),
                new LeaveReport(), new LockerRecommendReport(), new NotificationGuideReport(), new UpdateReport(),
                new UpslideReport()};
        for (BaseReport report : reports) {
            assertFalse(report.getClass().getSimpleName(), report.tableName.isEmpty());
        }

        int before = StatisticsReporter.getEvents().size();
        // An alias that kfmt.conf does not name; the loop below checks that nothing was reported
        // for it.
        new BaseReport().selectTable("weather_not_listed").report();
        new LeaveReport().setIsFrom(2).report();
        List<StatisticsReporter.Event> events = StatisticsReporter.getEvents();
        events = events.subList(before, events.size());
        // The int passed to setIsFrom is recorded as the string "2".
        assertTrue(has(events, "weather_leave", "isfrom", "2"));
        for (StatisticsReporter.Event event : events) {
            // Every new event must belong to a "weather_" table, and none to the unlisted alias.
            assertTrue(event.toString(), event.eventId.startsWith("weather_") && !event.eventId.endsWith("not_listed"));
        }
    }

    private static boolean has(List<StatisticsReporter.Event> events, String table, String key, String value) {
        for (StatisticsReporter.Event event : events) {
            // value.equals is false when the key is absent, so a missing field counts as no match.
            if (event.eventId.equals(table) && value.equals(event.fields.get(key))) {
                return true;
            }
        }
        return false;
    }
}
