/*
 * Starts the main screen with a device location set. It checks that the located page, "-", is
 * shown, that the city code from the server's lookup is saved and shown as the page title, and
 * that the controller kept the point. A second test checks that asking again at the same point
 * leaves the saved location update time unchanged.
 */
package com.cmcm.weather.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.cmcm.weather.tools.AppLaunch;
import com.cmcm.weather.tools.FreshProcess;
import com.cmcm.weather.tools.MainScreen;
import com.obsarel.weather.internal.ui.setting.CitySelectView;
import com.obsarel.weather.storage.WeatherPrefs;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.server.WeatherServer;

/**
 * The "-" city is located, named by the server's reverse lookup of the point, and its
 * forecast shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcess.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoLocationTest {
    private static WeatherServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new WeatherServer();
        // The address that start returns goes into the weather.server system property before the
        // screen starts.
        System.setProperty("weather.server", server.start());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void locatedPointBecomesTheCityOnTheLocationPage() throws Exception {
        AppLaunch.setDeviceLocation(39.90, 116.40);
        Activity main = MainScreen.start();
        assertTrue(AppLaunch.waitForForecast(main, 30000));
        View page = MainScreen.currentPage(main);
        // The page shown first is the located one, whose code is "-".
        assertEquals("-", ((CitySelectView) page).getCityCode());
        // The lookup runs asynchronously, so the test polls for up to 30 seconds until both the
        // saved code and the title have changed.
        assertTrue(MainScreen.idleUntil(() -> "CN10101".equals(WeatherPrefs.getInstance().getCityCode())
                && "Beijing".equals(MainScreen.title(page)), 30000));
        LocationPoint point = LocationController.getInstance().getLastLocation();
        // Compared within 1e-9, so the point must be kept as it was given.
        assertEquals(39.90, point.latitude, 1e-9);
        assertEquals(116.40, point.longitude, 1e-9);
    }

    /** A new fix at the located point keeps the located city: no new lookup. */
    @Test
    public void fixAtTheLocatedPointIsNotLookedUpAgain() throws Exception {
        AppLaunch.setDeviceLocation(39.90, 116.40);
        Activity main = MainScreen.start();
        assertTrue(AppLaunch.waitForForecast(main, 30000));
        assertTrue(MainScreen.idleUntil(() -> "CN10101".equals(WeatherPrefs.getInstance().getCityCode()), 30000));
        // The condition never holds, so this only idles the main looper for two seconds.
        MainScreen.idleUntil(() -> false, 2000); // lets the start's lookups end
        // A known time a minute in the past; a write by any new lookup would replace it.
        long located = System.currentTimeMillis() - 60000;
        WeatherPrefs.getInstance().setLocationUpdateTime(located);

        LocationController.getInstance().requestLocation();
        // idleUntil must time out: for five seconds the update time stays the one set above.
        assertFalse(MainScreen.idleUntil(() -> WeatherPrefs.getInstance().getLocationUpdateTime() != located, 5000));
    }
}
