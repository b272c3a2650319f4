/*
 * Drives the daily morning notification end to end: the update service schedules a repeating
 * wake-up alarm aimed at RequstAlarmReceiver, the test fires it through Robolectric's alarm
 * shadow, and then it inspects what the notification manager shadow holds. clockAt fakes the local
 * time by swapping the JVM default time zone rather than moving the clock, so the zone is saved
 * before each test and restored after it. The tests also check the conditions under which nothing
 * is posted, and that a tap reaches the main screen on Beijing's page.
 */
package com.cmcm.weather.notification;

import static com.cmcm.weather.tools.HomeScreen.text;
import static com.cmcm.weather.tools.MainScreen.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.cmcm.common.statistics.StatisticsReporter;
import com.cmcm.weather.R;
import com.cmcm.weather.Splash;
import com.cmcm.weather.morecity.CityListManager;
import com.cmcm.weather.morecity.MoreCitiesView;
import com.cmcm.weather.provider.WidgetStateManager;
import com.cmcm.weather.service.UpdateWidgetService;
import com.cmcm.weather.service.WeatherManager;
import com.cmcm.weather.tools.AppLaunch;
import com.cmcm.weather.tools.FreshProcess;
import com.cmcm.weather.ui.MainActivity;
import com.cmcm.weather.util.PrefUtils;
import com.obsarel.weather.internal.model.WeatherDailyData;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.TimeZone;

import standin.server.WeatherServer;

/** The daily weather notification at 06:00; a tap opens the app on that city. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcess.class)
public class DailyNotificationTest {
    private static WeatherServer server;
    private TimeZone zone;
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

    /** The user has added Beijing and left the app on it; its forecast has arrived. */
    @Before
    public void beijingIsTheWidgetCity() throws Exception {
        // Saved before any clockAt call so restoreZone can undo the swap; the default zone is
        // process-wide and would otherwise leak into later tests.
        zone = TimeZone.getDefault();
        app = RuntimeEnvironment.getApplication();
        AppLaunch.initNativeGraphics();
        CityListManager.getInstance().addCity("CN10101");
        CityListManager.getInstance().setPriorityCity("CN10101");
        WeatherManager.getInstance().getSettings().setLocation("CN10101", "Beijing");
        WidgetStateManager.getInstance().changeCityCode("CN10101");
        // Blocks until seven days of Beijing forecasts are present, because the notification text
        // is built from today's figures.
        assertTrue(idleUntil(() -> WeatherManager.getInstance().getWeatherLogic()
                .getDailyForecasts("CN10101", 7) != null, 20000));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Moves the device's time zone so that its clock now shows the given time. */
    static void clockAt(int hour, int minute) {
        LocalTime utc = LocalTime.now(ZoneOffset.UTC);
        // Offset in minutes from UTC that makes local time read hour:minute, folded into -720..719
        // so it stays a legal GMT offset. For 06:00 with UTC at 22:30: 360 - 1350 + 720 = -270,
        // floorMod gives 1170, and minus 720 gives 450, which is GMT+07:30. Seconds are ignored,
        // so local time lands anywhere within the target minute.
        int offset = Math.floorMod(hour * 60 + minute - utc.getHour() * 60 - utc.getMinute() + 720, 1440) - 720;
        // Builds an ID such as GMT+07:30 or GMT-04:00; the sign is written separately because
        // Math.abs strips it from the hours and minutes.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d",
                offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
    }

    /** The daily alarm the app has set for its notification. */
    private ShadowAlarmManager.ScheduledAlarm dailyAlarm() {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            // The shadow keeps the Intent each PendingIntent was made from, and that Intent is how
            // the alarm's target is identified.
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(RequstAlarmReceiver.class.getName())) {
                return alarm;
            }
        }
        // Reached when no alarm for the receiver is scheduled, so the failure points at the
        // missing schedule rather than at a later null.
        throw new AssertionError("no daily alarm");
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private void fireDailyAlarm() {
        alarms().fireAlarm(dailyAlarm());
        // Firing only enqueues the broadcast; idling the main looper lets the receiver run and
        // post before the test counts notifications.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sixOClockAlarmShowsTheCityWeatherAndATapOpensTheAppOnIt() throws Exception {
        // At 05:30 the update service (started with the app) sets the alarm for 06:00.
        clockAt(5, 30);
        // Starting the service at 05:30 is what schedules the alarm that dailyAlarm looks up.
        Robolectric.buildService(UpdateWidgetService.class).create().startCommand(0, 1);
        ShadowAlarmManager.ScheduledAlarm alarm = dailyAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        // At 05:30 plus up to 59 seconds, 06:00 is between 29 and 30 minutes away; the 28-minute
        // lower bound also leaves room for the time the test itself takes.
        long untilSix = alarm.triggerAtTime - System.currentTimeMillis();
        assertTrue(String.valueOf(untilSix), untilSix > 28 * 60000 && untilSix <= 30 * 60000);
        // Scheduling alone must post nothing.
        assertEquals(0, notifications().size());

        clockAt(6, 0);
        fireDailyAlarm();
        assertEquals(1, notifications().size());
        Notification notification = notifications().getAllNotifications().get(0);
        // RemoteViews cannot be read directly; applying them inflates a real view tree whose
        // TextViews the text helper can read.
        View content = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("Beijing", text(content, R.id.notification_location_text));
        assertEquals("Today's weather", text(content, R.id.notification_title));
        // "<weather> <high>/<low>°C   Wind <speed>", today's figures.
        WeatherDailyData today = WeatherManager.getInstance().getWeatherLogic().getDailyForecasts("CN10101", 1)[0];
        String description = text(content, R.id.notification_description);
        // Today's high and low are spliced in as plain numbers; a leading minus is an ordinary
        // character in the pattern, so negative temperatures still match.
        assertTrue(description, description.matches(".+ " + today.getHighTemp() + "/" + today.getLowTemp() + "°C   Wind .+"));
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        // The tap opens the app on Beijing, its second page.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The PendingIntent's start is only recorded, so Splash is built by hand from that Intent.
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(Splash.class.getName(), tap.getComponent().getClassName());
        Splash splash = Robolectric.buildActivity(Splash.class, tap).setup().get();
        // The main screen's start Intent is read from Splash only after 400 ms of simulated time
        // has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().visible().get();
        MoreCitiesView pages = (MoreCitiesView) main.findViewById(R.id.more_cities_view);
        assertEquals(1, pages.getCurrentItem());
        assertEquals("CN10101", pages.getCurrentCityCode());
        // The launch has to be attributed to the notification through the event's from field.
        assertTrue(StatisticsReporter.getEvents().stream().anyMatch(e -> e.eventId.equals("weather_launch")
                && "NOTIFICATION_CLICK".equals(e.fields.get("from"))));
    }

    @Test
    public void showsOnlyMorningsWhenSwitchedOnAndOnlineAndOnceADay() throws Exception {
        // With the switch on and the network up, 13:00 alone must keep the alarm from posting.
        clockAt(13, 0);
        Robolectric.buildService(UpdateWidgetService.class).create().startCommand(0, 1);
        fireDailyAlarm();
        assertEquals("afternoon", 0, notifications().size());

        clockAt(8, 0);
        // From here on, each step changes a single condition and restores the previous one, so
        // each zero is due to that condition alone; the clock stays at 08:00 until the last step.
        PrefUtils.putBoolean(app, "NOTIFICAITION_SETTING_SWITH", false);
        fireDailyAlarm();
        assertEquals("switched off", 0, notifications().size());

        PrefUtils.putBoolean(app, "NOTIFICAITION_SETTING_SWITH", true);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network models being offline; the original is kept so it can be put back.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        fireDailyAlarm();
        assertEquals("offline", 0, notifications().size());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        fireDailyAlarm();
        // With the switch on, the network back and the clock at 08:00, the same alarm now posts
        // exactly one.
        assertEquals(1, notifications().size());

        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // cancelAll empties the shadow's list, so a second post would show as 1 again; 11:50 is
        // still before noon, so a zero here is put down to the notification already sent.
        clockAt(11, 50);
        fireDailyAlarm();
        assertEquals("again the same day", 0, notifications().size());
    }

    @Test
    public void nextMorningsAlarmShowsEvenALittleUnderADayAfterTheLast() throws Exception {
        // Yesterday's went out at 06:00:30 and the process has restarted since; today's inexact
        // alarm comes 30 seconds less than a day later.
        PrefUtils.putLong(app, "NOTIFICAITION_LAST_SEND_TIME",
                System.currentTimeMillis() - AlarmManager.INTERVAL_DAY + 30000);
        // The stored send time lies 30 seconds short of a full day before now, and init runs after
        // it is written, as a restarted process would find it already stored. Such a gap, slightly
        // under INTERVAL_DAY, must still allow a new notification.
        NotificationHelper.init(app);
        clockAt(5, 30);
        // The 05:30 start schedules the alarm; the switch to 06:00 then fires it.
        Robolectric.buildService(UpdateWidgetService.class).create().startCommand(0, 1);
        clockAt(6, 0);
        fireDailyAlarm();
        assertEquals(1, notifications().size());
    }
}
