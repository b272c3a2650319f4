/*
 * Drives the library's notification through its broadcast, after the main screen has loaded
 * London's forecast from a local server. With the app's settings it posts a guide notification and
 * reports a guide event; after the settings are swapped for a provider that enables ads, the same
 * broadcast with other extras posts an ongoing six-hour strip with an alarm scheduled, then a tips
 * notification, and finally removes the notification and its alarm. Each step reads notification
 * id 34, so each style replaces the last. The default time zone and the settings provider are
 * changed for the test and put back in finally.
 */
package com.obsarel.weather.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cmcm.common.statistics.StatisticsReporter;
import com.cmcm.weather.tools.AppLaunch;
import com.cmcm.weather.tools.FreshProcess;
import com.cmcm.weather.tools.MainScreen;
import com.obsarel.weather.LayoutIds;
import com.obsarel.weather.StringIds;
import com.obsarel.weather.ViewIds;
import com.obsarel.weather.internal.ui.setting.SettingsDataProvider;
import com.obsarel.weather.runtime.ServiceRegistry;
import com.obsarel.weather.settings.WeatherSettings;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.TimeZone;

import standin.server.WeatherServer;

/**
 * The broadcast com.cmcm.weather.sdk.notification drives the library's notification: the guide,
 * and for a host whose settings enable them, the ongoing six-hour strip, the tips, and off.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = FreshProcess.class)
public class WeatherNotificationTest {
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
    public void broadcastShowsEachStyleAndTurnsItOff() throws Exception {
        MainScreen.locate(51.50, -0.12);
        Activity main = MainScreen.start();
        assertTrue(AppLaunch.waitForForecast(main, 30000));

        Context context = RuntimeEnvironment.getApplication();
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        AlarmManager alarms = context.getSystemService(AlarmManager.class);
        TimeZone zone = TimeZone.getDefault();
        // Saved so the settings provider can be restored after it is replaced below.
        WeatherSettings appSettings = ServiceRegistry.getInstance().getWeatherSettings();
        // The guide's text depends on the hour: in a zone where it is now 17:00 it suggests exercise.
        int utcHour = ZonedDateTime.now(ZoneOffset.UTC).getHour();
        // Picks a whole-hour offset from -12 to 11 where local time is 17:00: at 20:00 UTC, 17 -
        // 20 + 12 = 9, floorMod keeps 9, and minus 12 gives UTC-3.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(Math.floorMod(17 - utcHour + 12, 24) - 12)));
        try {
            // Only events logged after this count are searched, so earlier guide events cannot
            // satisfy the check.
            int before = StatisticsReporter.getEvents().size();
            send(context, 2, 2);
            Notification guide = shadowOf(notifications).getNotification(34);
            assertEquals(LayoutIds.obsarel_weather_notification_layout, guide.contentView.getLayoutId());
            // Inflates the RemoteViews so its TextViews can be read.
            View guideView = guide.contentView.apply(context, null);
            assertTrue(text(guideView, ViewIds.content_title)
                    .startsWith(context.getString(StringIds.obsarel_weather_notification_suggest)));
            boolean reported = false;
            List<StatisticsReporter.Event> events = StatisticsReporter.getEvents();
            for (StatisticsReporter.Event event : events.subList(before, events.size())) {
                reported |= event.eventId.equals("weather_notification_guide")
                        && "2".equals(event.fields.get("isaction"));
            }
            assertTrue(reported);

            // Replaces the settings with an anonymous provider that overrides only isAdEnabled,
            // returning true.
            ServiceRegistry.getInstance().setWeatherSettings(new SettingsDataProvider() {
                @Override
                public boolean isAdEnabled() {
                    return true;
                }
            });
            send(context, 3, -1);
            Notification strip = shadowOf(notifications).getNotification(34);
            assertEquals(LayoutIds.obsarel_weather_notification_layout_stay, strip.contentView.getLayoutId());
            assertTrue((strip.flags & Notification.FLAG_ONGOING_EVENT) != 0);
            View stripView = strip.contentView.apply(context, null);
            int[] temps = {ViewIds.week_weather_hour_temp_0, ViewIds.week_weather_hour_temp_1,
                    ViewIds.week_weather_hour_temp_2, ViewIds.week_weather_hour_temp_3,
                    ViewIds.week_weather_hour_temp_4, ViewIds.week_weather_hour_temp_5};
            for (int id : temps) {
                // Each of the six hour slots shows a whole degree value with no unit letter, such
                // as -2°.
                assertTrue(text(stripView, id).matches("-?\\d+°"));
            }
            // The ongoing strip also schedules an alarm.
            assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

            send(context, 2, 0);
            Notification tips = shadowOf(notifications).getNotification(34);
            assertEquals(LayoutIds.obsarel_weather_notification_layout, tips.contentView.getLayoutId());
            // The tips title ends in two temperatures separated by a slash, such as 12°/5°.
            assertTrue(text(tips.contentView.apply(context, null), ViewIds.content_title)
                    .matches(".*-?\\d+°/-?\\d+°"));

            send(context, 1, -1);
            assertNull(shadowOf(notifications).getNotification(34));
            // Turning the notification off also cancels the alarm the strip scheduled.
            assertNull(shadowOf(alarms).getNextScheduledAlarm());
        } finally {
            // Restores the zone and settings even when an assertion fails.
            TimeZone.setDefault(zone);
            ServiceRegistry.getInstance().setWeatherSettings(appSettings);
        }
    }

    /**
     * Sends the broadcast with its on and style extras, then drains the main looper so the
     * receiver has run before the test reads the notification.
     */
    private static void send(Context context, int on, int style) {
        context.sendBroadcast(new Intent("com.cmcm.weather.sdk.notification")
                .putExtra("com.cmcm.weather.sdk.notification.on", on)
                .putExtra("com.cmcm.weather.sdk.notification.style", style));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads a TextView's text from an inflated notification or page.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
