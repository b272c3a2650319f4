/*
 * Drives a cold start through Splash under Robolectric with native graphics, after it seeds one
 * saved city and a device location. It checks which activity Splash starts, then the city pages
 * and page dots that MainActivity builds once a forecast has loaded.
 */
package com.cmcm.weather;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.cmcm.weather.morecity.CityListManager;
import com.cmcm.weather.service.WeatherManager;
import com.cmcm.weather.tools.AppLaunch;
import com.cmcm.weather.tools.FreshProcess;
import com.cmcm.weather.tools.MainScreen;
import com.cmcm.weather.ui.MainActivity;
import com.obsarel.weather.internal.ui.setting.CitySelectView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

import standin.server.WeatherServer;

/** The launcher Splash opens MainActivity with one weather page per saved city and page dots. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcess.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    /**
     * Shared by the class's tests; it is started once before them and stopped after them.
     */
    private static WeatherServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new WeatherServer();
        // The address that start returns goes into the weather.server system property before any
        // activity is built.
        System.setProperty("weather.server", server.start());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void splashOpensMainWithAPagePerSavedCityAndItsDots() throws Exception {
        MainScreen.initGraphics();
        AppLaunch.setDeviceLocation(51.50, -0.12);
        // A city saved the way the city manager saves one.
        CityListManager.getInstance().addCity("CN10101");
        WeatherManager.getInstance().getSettings().setLocation("CN10101", "Beijing");
        List<?> saved = CityListManager.getInstance().getCities();

        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Advances the main looper's clock by 400 ms, so work Splash posted for that span runs,
        // including the start of the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        // Waits up to 30 seconds for a forecast to reach the main screen.
        assertTrue(AppLaunch.waitForForecast(main, 30000));
        ViewPager pager = (ViewPager) main.findViewById(R.id.more_cities_view);
        // The test expects two saved cities after adding one, and one pager page for each of them.
        assertEquals(2, saved.size());
        assertEquals(saved.size(), pager.getAdapter().getCount());
        // Only pages the pager has attached as children are checked; each must show a saved city
        // code.
        for (int i = 0; i < pager.getChildCount(); i++) {
            assertTrue(saved.contains(((CitySelectView) pager.getChildAt(i)).getCityCode()));
        }
        // dots gives the dot count and the selected dot, which must match the city count and the
        // current page.
        assertArrayEquals(new int[] {saved.size(), pager.getCurrentItem()}, MainScreen.dots(main));
    }
}
