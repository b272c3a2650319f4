/*
 * Drives pull-to-refresh on the main screen under native graphics, with the app pointed at the
 * local WeatherServer. Both tests set a device location, start MainScreen and wait for the first
 * forecast before pull() sends a synthetic drag to the window's decor view. The first test watches
 * the stored update time under the key "-" rise after the pull. The second ends the refresh at
 * once and uses reflection to check that no ValueAnimator field of the arrow view is still
 * running.
 */
package com.obsarel.weather.internal.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cmcm.weather.tools.AppLaunch;
import com.cmcm.weather.tools.FreshProcess;
import com.cmcm.weather.tools.MainScreen;
import com.obsarel.weather.ViewIds;
import com.obsarel.weather.storage.WeatherPrefs;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import standin.server.WeatherServer;

/** Pulling a page down fetches its forecast from the server again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcess.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PullRefreshTest {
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
    public void pullingDownRefetchesTheForecast() throws Exception {
        AppLaunch.setDeviceLocation(51.50, -0.12);
        Activity main = MainScreen.start();
        assertTrue(AppLaunch.waitForForecast(main, 30000));
        // The update time of the first fetch, so the later check can see a newer one.
        long fetched = WeatherPrefs.getInstance().getWeatherUpdateTime("-");
        assertTrue(fetched > 0);

        pull(main);

        // Moves the main looper's clock forward three seconds, so delayed steps of the refresh run
        // before polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Waits up to 20 seconds for a stored update time later than the first one.
        assertTrue(MainScreen.idleUntil(() -> WeatherPrefs.getInstance().getWeatherUpdateTime("-") > fetched, 20000));
    }

    /**
     * A refresh that ends while the arrow is still in its first spin closes the header; its arrow
     * must stop there, not run on through the rest of its animation chain.
     */
    @Test
    public void theArrowStopsWhenTheRefreshEndsMidSpin() throws Exception {
        AppLaunch.setDeviceLocation(51.50, -0.12);
        Activity main = MainScreen.start();
        assertTrue(AppLaunch.waitForForecast(main, 30000));
        WeatherMainLayout page = (WeatherMainLayout) MainScreen.currentPage(main);
        pull(main);
        // Ends the refresh right after the pull, while the arrow is in its first spin.
        page.pullRefreshView.onRefreshComplete();

        View arrow = page.findViewById(ViewIds.obsarel_weather_arrowView);
        // getDeclaredFields covers only fields declared on the arrow's own runtime class, not
        // those of its superclasses.
        for (java.lang.reflect.Field field : arrow.getClass().getDeclaredFields()) {
            if (field.getType() == ValueAnimator.class) {
                field.setAccessible(true);
                assertFalse(field.getName(), ((ValueAnimator) field.get(arrow)).isRunning());
            }
        }
    }

    /** A finger drags from the upper part of the page down past the screen's height. */
    private static void pull(Activity main) {
        View root = main.getWindow().getDecorView();
        // The drag starts at the horizontal centre, a quarter of the way down.
        float x = root.getWidth() / 2f;
        float y = root.getHeight() / 4f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 16 ms apart, each a tenth of the height further down: with a height of 800
        // they go from 280 to 1000.
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x,
                    y + i * root.getHeight() / 10f, 0));
        }
        // The finger lifts at 200 ms, at the same point as the last move, one full height below
        // the start.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + root.getHeight(), 0));
    }
}
