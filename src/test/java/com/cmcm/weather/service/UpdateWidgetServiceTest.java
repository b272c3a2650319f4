/*
 * Covers UpdateWidgetService from start to stop: the unlock broadcast that starts it, its six-hour
 * repeating alarm, widget redraws on minute ticks and on library events, waiting for a live
 * connection before first-launch bookkeeping, the rate of its weather_service_active report, and
 * cleanup on destroy. It also checks the weather library's own hourly alarm that fetches the
 * located city again. Every test starts from a 4x1 widget on Beijing with seven days of forecast
 * loaded and the started-service list emptied, so any service found afterwards was started by the
 * test's own action.
 */
package com.cmcm.weather.service;

import static com.cmcm.weather.tools.HomeScreen.text;
import static com.cmcm.weather.tools.HomeScreen.widget;
import static com.cmcm.weather.tools.MainScreen.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.cmcm.common.statistics.StatisticsReporter;
import com.cmcm.weather.R;
import com.cmcm.weather.morecity.CityListManager;
import com.cmcm.weather.provider.WeatherWidgetProvider4x1;
import com.cmcm.weather.provider.WidgetStateManager;
import com.cmcm.weather.tools.AppLaunch;
import com.cmcm.weather.tools.FreshProcess;
import com.cmcm.weather.tools.HomeScreen;
import com.cmcm.weather.tools.MainScreen;
import com.cmcm.weather.util.PrefUtils;
import com.obsarel.weather.event.WeatherEventManager;
import com.obsarel.weather.storage.WeatherPrefs;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.server.WeatherServer;

/** The update service and the library's hourly alarm keep the widget's weather fresh. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcess.class, shadows = HomeScreen.class)
public class UpdateWidgetServiceTest {
    /**
     * The row the widget refresh publishes for the current city; one test deletes it and expects
     * it to be written again.
     */
    private static final Uri CITY_WEATHER = Uri.parse("content://com.cmcm.weather.provider/city_weather");
    private static WeatherServer server;
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new WeatherServer();
        System.setProperty("weather.server", server.start());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The user has added Beijing, left the app on it and placed a 4x1 widget. */
    @Before
    public void widgetOnBeijing() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppLaunch.initNativeGraphics();
        CityListManager.getInstance().addCity("CN10101");
        CityListManager.getInstance().setPriorityCity("CN10101");
        WeatherManager.getInstance().getSettings().setLocation("CN10101", "Beijing");
        WidgetStateManager.getInstance().changeCityCode("CN10101");
        assertTrue(idleUntil(() -> WeatherManager.getInstance().getWeatherLogic()
                .getDailyForecasts("CN10101", 7) != null, 20000));
        HomeScreen.place(WeatherWidgetProvider4x1.class, 41);
        // Placing the widget can start services; clearing them means getNextStartedService returns
        // only what each test triggers.
        shadowOf(app).clearStartedServices();
    }

    /** The alarm whose PendingIntent names the given component or action, in the given context. */
    static ShadowAlarmManager.ScheduledAlarm alarm(Context context, String target) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms(context).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // && binds tighter than ||, so an alarm matches on its action, or on its component's
            // class name when it has a component; one lookup therefore finds both kinds of alarm.
            if (target.equals(intent.getAction()) || intent.getComponent() != null
                    && target.equals(intent.getComponent().getClassName())) {
                return alarm;
            }
        }
        // Returning null lets callers assert that an alarm is gone, as after destroy.
        return null;
    }

    static ShadowAlarmManager alarms(Context context) {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    private static void idle() {
        // Runs everything queued on the main looper, including broadcasts sent just before.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long count(String event) {
        return StatisticsReporter.getEvents().stream().filter(e -> e.eventId.equals(event)).count();
    }

    @Test
    public void unlockStartsTheServiceWhichRedrawsTheWidgetOnTicksAndBroadcasts() throws Exception {
        // USER_PRESENT is the unlock broadcast; the receiver has to start the service, which is
        // then run by hand from the recorded Intent.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UpdateWidgetService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(UpdateWidgetService.class, start).create().startCommand(0, 1);
        ShadowAlarmManager.ScheduledAlarm sixHours = alarm(app, UpdateWidgetService.class.getName());
        assertEquals(AlarmManager.ELAPSED_REALTIME, sixHours.type);
        // Elapsed-realtime and not a wake-up alarm, repeating every 6 × 3600 × 1000 = 21,600,000
        // ms.
        assertEquals(6 * 3600 * 1000L, sixHours.interval);

        // Each minute tick redraws the widget.
        int updates = HomeScreen.updates;
        // HomeScreen.updates is a running total kept by the shadow, so only the difference from
        // the saved value matters.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        assertEquals(updates + 1, HomeScreen.updates);

        // New data from the library redraws it and rewrites the current city's row.
        app.getContentResolver().delete(CITY_WEATHER, null, null);
        // The row was deleted just before, so finding it again proves this event rewrote it.
        WeatherEventManager.getInstance().notifyWeatherDataChanged();
        idle();
        assertEquals(updates + 2, HomeScreen.updates);
        try (Cursor c = app.getContentResolver().query(CITY_WEATHER, new String[] {"city_name"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Beijing", c.getString(0));
        }

        // A unit change in the settings comes as a city change: the widget turns to °F.
        String celsius = text(widget(41), R.id.temperature);
        // Strips the degree sign to get the Celsius integer, so 20° gives 20.
        int degrees = Integer.parseInt(celsius.replace("°", ""));
        WeatherManager.getInstance().getSettings().setShowNotification(true);
        WeatherEventManager.getInstance().notifyCityChanged();
        idle();
        // The cast truncates toward zero: 20 gives 68, and -3 gives 26.6, so 26.
        assertEquals((int) (degrees * 1.8 + 32) + "°", text(widget(41), R.id.temperature));
        assertEquals("0", PrefUtils.getString(app, "settings_temperature_unit"));
    }

    @Test
    public void withoutNetworkTheServiceWaitsForAConnection() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // No active network when the service starts, so the first-launch flag must stay unset.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildService(UpdateWidgetService.class).create().startCommand(0, 1);
        assertFalse(PrefUtils.getBoolean(app, "app_has_launch", false));

        // A Wi-Fi network that is still connecting must not count as connected.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertFalse("still connecting", PrefUtils.getBoolean(app, "app_has_launch", false));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // Only once the original network is back and the broadcast has been delivered are the flag
        // and the first-launch time written.
        assertTrue(PrefUtils.getBoolean(app, "app_has_launch", false));
        long firstLaunch = PrefUtils.getLong(app, "app_first_launch_time", 0);
        assertTrue(firstLaunch > 0);

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // A later connectivity broadcast must leave the first-launch time unchanged.
        assertEquals("kept from the first connection", firstLaunch, PrefUtils.getLong(app, "app_first_launch_time", 0));
    }

    @Test
    public void reportsAtMostEverySixHoursAndStopsCleanly() {
        long reports = count("weather_service_active");
        ServiceController<UpdateWidgetService> service =
                Robolectric.buildService(UpdateWidgetService.class).create().startCommand(0, 1);
        // The first start reports once.
        assertEquals(reports + 1, count("weather_service_active"));

        // Its six-hour alarm starts it again: no second report within six hours.
        alarms(app).fireAlarm(alarm(app, UpdateWidgetService.class.getName()));
        idle();
        // Delivers the alarm's Intent to the same service instance as a second start with startId
        // 2, the way a running service is started again.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertEquals(reports + 1, count("weather_service_active"));

        service.destroy();
        // Destroying the service must cancel its repeating alarm; alarm returns null when none is
        // left.
        assertNull(alarm(app, UpdateWidgetService.class.getName()));
        int updates = HomeScreen.updates;
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        // The tick receiver must be gone as well, so the widget update count stays the same.
        assertEquals("no ticks after stop", updates, HomeScreen.updates);
    }

    @Test
    public void hourlyLibraryAlarmFetchesTheLocatedCityAgain() throws Exception {
        AppLaunch.setDeviceLocation(51.50, -0.12);
        assertTrue(AppLaunch.waitForForecast(MainScreen.start(), 30000));
        // The "-" key's update time turns non-zero once the located city's first fetch is stored.
        assertTrue(idleUntil(() -> WeatherPrefs.getInstance().getWeatherUpdateTime("-") > 0, 20000));
        // Found by action rather than by component, which is why alarm matches either.
        ShadowAlarmManager.ScheduledAlarm hourly = alarm(app, "com.obsarel.weather.receiver.AlarmWeatherUpdate");
        assertEquals(AlarmManager.RTC, hourly.type);
        // RTC and not a wake-up alarm, repeating every 3,600,000 ms.
        assertEquals(3600 * 1000L, hourly.interval);

        long fetched = WeatherPrefs.getInstance().getWeatherUpdateTime("-");
        assertFalse("no fetch without the alarm",
                idleUntil(() -> WeatherPrefs.getInstance().getWeatherUpdateTime("-") > fetched, 2000));
        alarms(app).fireAlarm(hourly);
        // After firing, a newer update time must appear within 20 seconds.
        assertTrue(idleUntil(() -> WeatherPrefs.getInstance().getWeatherUpdateTime("-") > fetched, 20000));
    }
}
