/*
 * Checks on the main screen that a leftward drag across the window moves the city pager from its
 * first page to its second, that the page dots follow, and that the new page ends up titled
 * Beijing. A local weather server is started once for the class, and its address is passed through
 * the weather.server system property before any test runs. The device is placed at London's
 * coordinates and Beijing is added before launch, so the pager has a second page to reach.
 */
package com.cmcm.weather.morecity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cmcm.weather.R;
import com.cmcm.weather.service.WeatherManager;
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

import java.time.Duration;
import java.util.List;

import standin.server.WeatherServer;

/** A swipe moves to the next city's page and the page dots follow. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcess.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SwipeTest {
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
    public void swipeShowsTheNextCityAndMovesTheDot() throws Exception {
        AppLaunch.setDeviceLocation(51.50, -0.12);
        CityListManager.getInstance().addCity("CN10101");
        WeatherManager.getInstance().getSettings().setLocation("CN10101", "Beijing");
        // Read before the activity starts; the asserts treat this order as page order, so entry 1
        // must be the city shown on page 1.
        List<?> cities = CityListManager.getInstance().getCities();
        Activity main = MainScreen.start();
        assertTrue(AppLaunch.waitForForecast(main, 30000));
        MoreCitiesView pager = (MoreCitiesView) main.findViewById(R.id.more_cities_view);
        assertEquals(0, pager.getCurrentItem());
        // Expected as {number of dots, selected index}: one dot per city, with the first one
        // selected.
        assertArrayEquals(new int[] {cities.size(), 0}, MainScreen.dots(main));

        // A finger drags from the right edge to the left.
        View root = main.getWindow().getDecorView();
        float y = root.getHeight() / 2f;
        // Starts at 90% of the width; eight moves of 10% each end at 10%, an 80% drag to the left.
        float x = root.getWidth() * 0.9f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 8; i++) {
            // Events are 16 ms apart, about one frame each, so the pager sees a steady velocity;
            // the last move is at 128 ms and the up follows at 150 ms.
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE,
                    x - i * root.getWidth() * 0.1f, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x - root.getWidth() * 0.8f, y, 0));
        // Runs queued main-thread work for one simulated second so the page can finish settling
        // before its position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(1, pager.getCurrentItem());
        assertEquals(cities.get(1), pager.getCurrentCityCode());
        assertArrayEquals(new int[] {cities.size(), 1}, MainScreen.dots(main));
        View page = MainScreen.currentPage(main);
        // The title can fill in after the page settles, so it is polled for up to ten seconds
        // instead of read once.
        assertTrue(MainScreen.idleUntil(() -> "Beijing".equals(MainScreen.title(page)), 10000));
    }
}
