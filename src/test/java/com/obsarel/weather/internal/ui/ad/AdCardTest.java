/*
 * Starts the app through its splash screen against a local weather server and checks both ad slots
 * on the weather page: each shows the expected ad title, a visible card, and a cover and icon
 * bound from downloaded bitmaps of known widths. It then taps the first slot and leaves the page,
 * and searches the statistics events recorded after the tap for the ad's click. The server is
 * shared by the class, started before it and stopped after it, and find() collects views by id
 * across the whole window.
 */
package com.obsarel.weather.internal.ui.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.common.statistics.StatisticsReporter;
import com.cmcm.weather.Splash;
import com.cmcm.weather.tools.AppLaunch;
import com.cmcm.weather.tools.FreshProcess;
import com.cmcm.weather.tools.MainScreen;
import com.obsarel.weather.ViewIds;
import com.obsarel.weather.internal.ui.LinearLayoutForListView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import standin.server.WeatherServer;

/** The weather page's two ad slots fill with the ad SDK's ads and their downloaded images. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = FreshProcess.class)
public class AdCardTest {
    private static WeatherServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new WeatherServer();
        // The app reads the server's address from this property, so it is set before any activity
        // starts.
        System.setProperty("weather.server", server.start());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void bothSlotsShowAnAdAndAClickIsReported() throws Exception {
        MainScreen.initGraphics();
        MainScreen.locate(51.50, -0.12);
        // The splash hands over to the next activity; 400 ms of main-looper time is run so that
        // activity has been started.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Builds whatever activity the splash started, from the class named in its intent, and
        // passes that intent so its extras arrive too.
        ActivityController<? extends Activity> main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().visible();
        assertTrue(AppLaunch.waitForForecast(main.get(), 30000));

        List<View> titles = new ArrayList<>();
        // Searches from the window's decor view so titles anywhere on the page are found.
        find(main.get().getWindow().getDecorView(), ViewIds.weather_ad_title, titles);
        assertEquals(2, titles.size());
        assertTrue(MainScreen.idleUntil(() -> AppLaunch.texts(titles.get(0)).size()
                + AppLaunch.texts(titles.get(1)).size() == 2, 20000));
        // Each slot is handed its ad twice, at once and when its images are cached, so the tap
        // waits for both bitmap loads to be bound.
        ThreadPoolExecutor loads = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Waits for AsyncTask's shared pool to have no active tasks, then drains the main looper
        // so results posted back from those tasks are bound.
        assertTrue(MainScreen.idleUntil(() -> loads.getActiveCount() == 0, 20000));
        shadowOf(Looper.getMainLooper()).idle();
        List<View> cards = new ArrayList<>();
        for (View title : titles) {
            assertEquals("Ad 1124100", ((TextView) title).getText().toString());
            View card = title;
            // Walks up from the title to the view whose parent is the card list, which is the
            // slot's card; the walk relies on the title lying inside that list.
            while (!(card.getParent() instanceof LinearLayoutForListView)) {
                card = (View) card.getParent();
            }
            assertEquals(View.VISIBLE, card.getVisibility());
            // The cover goes to the large image, the icon to the small one.
            ImageView cover = card.findViewById(ViewIds.weather_ad_image);
            ImageView icon = card.findViewById(ViewIds.weather_ad_icon);
            // The widths tell the two images apart: 600 for the cover, 96 for the icon.
            assertEquals(600, ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth());
            assertEquals(96, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
            cards.add(card);
        }

        // A tap on the first slot is the ad's click; leaving the page reports it (isaction 5).
        int before = StatisticsReporter.getEvents().size();
        // performClick returns true only when the card has a click listener.
        assertTrue(cards.get(0).performClick());
        // Leaving the page is what sends the report, so the looper is drained after pausing and
        // stopping.
        main.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        boolean clickReported = false;
        List<StatisticsReporter.Event> events = StatisticsReporter.getEvents();
        for (StatisticsReporter.Event event : events.subList(before, events.size())) {
            clickReported |= event.eventId.equals("weather_adshow") && "1".equals(event.fields.get("isfrom"))
                    && "5".equals(event.fields.get("isaction"));
        }
        // On failure the message lists every recorded event.
        assertTrue(events.toString(), clickReported);
    }

    /**
     * Depth-first, checking the view itself before its children and appending every match, so
     * views sharing an id are all kept.
     */
    private static void find(View view, int id, List<View> out) {
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }
}
