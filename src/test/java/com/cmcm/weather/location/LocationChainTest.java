package com.cmcm.weather.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.cmcm.weather.tools.FreshProcess;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.server.WeatherServer;

/**
 * The location chain: Google Play services (missing here), then Baidu, then GPS, each failure or
 * timeout handing on to the next, and the chain ending when GPS times out too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcess.class)
public class LocationChainTest {
    private static WeatherServer server;
    private LocationManager manager;
    private LocationController controller;
    /**
     * This counts the controller's listener calls; each test expects exactly one or none.
     */
    private int found;

    /** The application looks up a located city at its start; that goes to the server stand-in. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = new WeatherServer();
        System.setProperty("weather.server", server.start());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void noProviders() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both providers start off, so each test switches on only the one its step needs.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        controller = LocationController.getInstance();
        controller.setListener(() -> found++);
    }

    private void fix(String provider, double latitude, double longitude) {
        shadowOf(manager).setProviderEnabled(provider, true);
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(location);
    }

    private void idle(int seconds) {
        // Advancing the main looper's clock fires the chain's timeouts without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void withoutPlayServicesBaiduLocatesFromTheNetwork() {
        // GPS is off, so only Baidu (network) can answer.
        fix(LocationManager.NETWORK_PROVIDER, 39.90, 116.40);
        // The network fix is already in place before the request starts.
        controller.requestLocation();
        idle(1);
        assertEquals(1, found);
        assertEquals(39.90, controller.getLastLocation().latitude, 1e-9);
        assertEquals(116.40, controller.getLastLocation().longitude, 1e-9);
    }

    @Test
    public void baiduFailureHandsOnToGps() {
        controller.requestLocation();
        // Baidu finds no provider; its failure arrives on the main looper, by when GPS is on.
        fix(LocationManager.GPS_PROVIDER, 51.50, -0.12);
        idle(1);
        assertEquals(1, found);
        assertEquals(51.50, controller.getLastLocation().latitude, 1e-9);
    }

    @Test
    public void baiduTimeoutHandsOnToGps() {
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        controller.requestLocation();
        // After 7 seconds nothing has been found. By 9 seconds the second step has given up and
        // GPS is listening.
        idle(7);
        assertEquals(0, found);
        idle(2);
        // Baidu has stopped listening; only GPS can take this fix.
        fix(LocationManager.GPS_PROVIDER, 48.85, 2.35);
        idle(1);
        assertEquals(1, found);
        assertEquals(48.85, controller.getLastLocation().latitude, 1e-9);
    }

    @Test
    public void gpsTimeoutEndsTheChainAndFreesTheController() {
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        controller.requestLocation();
        // 9 seconds reach GPS, and 61 more let GPS time out as well.
        idle(9);
        idle(61);
        assertEquals(0, found);
        // An empty listener list means the timed-out chain removed its GPS listener.
        assertTrue(shadowOf(manager).getRequestLocationUpdateListeners().isEmpty());
        // The ended chain leaves the controller free: a new request locates.
        fix(LocationManager.GPS_PROVIDER, 51.50, -0.12);
        controller.requestLocation();
        idle(1);
        assertEquals(1, found);
    }

    @Test
    public void aStoppedRequestDoesNotRunBesideTheNextOne() {
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        controller.requestLocation();
        // At 4 seconds the second step is still waiting.
        idle(4);
        // The auto-location switch goes off and on again while Baidu is still waiting.
        controller.stop();
        controller.requestLocation();
        // That makes 10 seconds from the first request, past its 9-second handoff. If the stopped
        // chain were still running, it would also listen on GPS.
        idle(6);
        fix(LocationManager.GPS_PROVIDER, 48.85, 2.35);
        idle(1);
        assertEquals(1, found);
        // One call and no listener left show that only the new request took the fix.
        assertTrue(shadowOf(manager).getRequestLocationUpdateListeners().isEmpty());
    }
}
