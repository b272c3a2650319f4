/*
 * Runs WeatherManager against WeatherFileStore's on-disk cache and the local WeatherServer.
 * answer() builds a four-day reply with an alert list for a code, reusing
 * WeatherDataParserTest.FULL_DAY. The test sets each saved file's age through its last-modified
 * time. The first test checks that a stale file still returns its cached days while a request is
 * queued in WeatherDataRequest.pendingRequests. The second parses alerts directly, stores them
 * through storeParsed and reads them back sorted.
 */
package com.obsarel.weather.internal.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cmcm.weather.tools.FreshProcess;
import com.cmcm.weather.tools.MainScreen;
import com.obsarel.weather.internal.model.WeatherAlertData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import standin.server.WeatherServer;

/** The forecast cache's expiry and the alert order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcess.class)
public class WeatherManagerTest {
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

    private static String answer(String code, String alerts) {
        // Four copies of the day, so a cached reply holds exactly four days.
        String days = String.join(",", WeatherDataParserTest.FULL_DAY, WeatherDataParserTest.FULL_DAY,
                WeatherDataParserTest.FULL_DAY, WeatherDataParserTest.FULL_DAY);
        // An empty alerts string gives an empty alert list for the code.
        return ("{'rc':1,'forecast':{'" + code + "':[" + days + "]},'alert_list':{'" + code + "':[" + alerts + "]}}")
                .replace('\'', '"');
    }

    /** A cached forecast is shown as it is; one older than an hour is shown and fetched anew. */
    @Test
    public void forecastOlderThanAnHourIsFetchedAgain() throws Exception {
        WeatherFileStore.saveJson(answer("AU20001", ""), "AU20001");
        WeatherFileStore.saveJson(answer("US06001", ""), "US06001");
        // 3601000 ms is one hour and one second, just past the one-hour limit.
        WeatherFileStore.fileFor("US06001").setLastModified(System.currentTimeMillis() - 3601000L);
        WeatherManager manager = WeatherManager.getInstance();

        // The fresh file returns its four days and queues no request.
        assertEquals(4, manager.getDailyData("AU20001", 4).length);
        assertFalse(WeatherDataRequest.getInstance().pendingRequests.containsKey("AU20001"));
        // The stale file still returns its cached four days, and a fetch is queued as well.
        assertEquals(4, manager.getDailyData("US06001", 4).length);
        assertTrue(WeatherDataRequest.getInstance().pendingRequests.containsKey("US06001"));

        // The server's answer (15 days) replaces the stale one.
        assertTrue(MainScreen.idleUntil(() -> manager.getDailyData("US06001", 15) != null, 15000));
        // The fresh cache holds only four days, so asking for 15 gives null.
        assertNull(manager.getDailyData("AU20001", 15));
    }

    /** Alerts in force come highest level first, none lost; ended ones are left out. */
    @Test
    public void alertsAreSortedByLevelAndNoneIsLost() {
        // In seconds, because alert times are read in seconds.
        long now = System.currentTimeMillis() / 1000;
        String alerts = "{'al':1,'pt':'NOW','desc':'a'},{'al':3,'pt':'NOW','desc':'b'},{'al':2,'pt':'NOW','desc':'c'},"
                + "{'al':3,'pt':'NOW','desc':'d'},{'al':5,'pt':'" + (now - 2 * 86400) + "','desc':'ended'}";
        WeatherDataParser parser = new WeatherDataParser();
        // Each NOW is replaced with the current second, so the first four alerts are in force.
        assertTrue(parser.parse(answer("ALERTS", alerts.replace("NOW", String.valueOf(now))), "ALERTS"));
        WeatherManager.getInstance().storeParsed(parser, "ALERTS");

        WeatherAlertData[] sorted = WeatherManager.getInstance().getAlerts("ALERTS");
        int[] levels = new int[sorted.length];
        Set<String> names = new HashSet<>();
        for (int i = 0; i < sorted.length; i++) {
            levels[i] = sorted[i].getLevel();
            names.add(sorted[i].getDescription());
        }
        // Both level-3 alerts are kept; the order between equal levels is not checked, only the
        // set of names below.
        assertEquals("[3, 3, 2, 1]", Arrays.toString(levels));
        assertEquals(new HashSet<>(Arrays.asList("a", "b", "c", "d")), names);
    }
}
