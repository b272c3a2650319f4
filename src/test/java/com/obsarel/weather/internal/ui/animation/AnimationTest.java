/*
 * Exercises the weather animations and the downloadable frame packs they draw from, against a
 * local weather server whose address is kept for tests that swap it out and restore it. Before
 * each test every pack is deleted and each pack key's stored state is reset to 160, so each test
 * starts with nothing downloaded. The tests map weather codes to animation types, trigger pack
 * downloads by asking whether resources are ready or by calling downloadMissingAnims, and poll the
 * stored states or readiness until the background fetch ends. One test reads the host view's
 * effect by reflection to check how scrolling starts and stops rain and snow particles.
 */
package com.obsarel.weather.internal.ui.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cmcm.weather.tools.FreshProcess;
import com.cmcm.weather.tools.MainScreen;
import com.obsarel.weather.internal.ui.WeatherAnimHostView;
import com.obsarel.weather.runtime.AppContext;
import com.obsarel.weather.storage.PrefsStore;
import com.obsarel.weather.util.AnimFileManager;
import com.obsarel.weather.util.AnimKeys;
import com.obsarel.weather.util.FileUtils;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;

import standin.server.WeatherServer;

/** The weather animations, and the frame packs they need, fetched from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcess.class)
public class AnimationTest {
    private static WeatherServer server;
    /**
     * Kept so tests that point weather.server elsewhere can put it back.
     */
    private static String serverUrl;
    private Context context;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new WeatherServer();
        serverUrl = server.start();
        System.setProperty("weather.server", serverUrl);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** No pack on the device yet. */
    @Before
    public void removePacks() {
        context = AppContext.getInstance().getContext();
        // Removes every downloaded pack so readiness checks start out false.
        FileUtils.deleteRecursively(AnimFileManager.getAnimRootDir(context));
        for (String key : AnimKeys.animKeys) {
            // Resets each key's stored state to 160, the same value state() returns for a key with
            // none.
            PrefsStore.getInstance().putInt(key, 160);
        }
    }

    @Test
    public void eachWeatherGetsItsAnimationAndThePacksAreFetched() throws Exception {
        // rain, thunderstorm, sunshine, leaves, snow, fog
        int[] codes = {11, 17, 24, 60, 44, 35};
        WeatherAnimHostView host = new WeatherAnimHostView(context);
        for (int i = 0; i < codes.length; i++) {
            // The codes map in order to types 2 to 7: rain 2, thunderstorm 3, sunshine 4, leaves
            // 5, snow 6 and fog 7.
            int type = WeatherAnimUtils.getWeatherAnimType(codes[i]);
            assertEquals(i + 2, type);
            // switchAnim reports true for a change of animation and false when asked again for the
            // one already set.
            assertTrue(host.switchAnim(type));
            assertFalse(host.switchAnim(type));
        }

        // On WiFi (not 2G), asking for the thunderstorm frames finds them missing and fetches both packs.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        // The first check for type 3 finds its frames missing and returns false while the fetch
        // runs in the background.
        assertFalse(WeatherAnimUtils.isResourcesReady(context, 3));
        // One fetch is expected to make both type 3 and type 4 ready within 20000 ms.
        assertTrue(MainScreen.idleUntil(() -> WeatherAnimUtils.isResourcesReady(context, 3)
                && WeatherAnimUtils.isResourcesReady(context, 4), 20000));
        assertTrue(WeatherAnimUtils.isResourcesReady(context, 2));
    }

    /** A pack whose download failed is fetched again on the next check; a fetched one is not. */
    @Test
    public void failedPackIsFetchedAgain() throws Exception {
        // Points the app at port 1 on the local host so the download fails.
        System.setProperty("weather.server", "http://127.0.0.1:1");
        try {
            AnimFileManager.downloadMissingAnims(context);
            // A failed fetch leaves both of the first two keys at state 162.
            assertTrue(MainScreen.idleUntil(() -> state(AnimKeys.animKeys[0]) == 162
                    && state(AnimKeys.animKeys[1]) == 162, 20000));
        } finally {
            // Restored in finally so a failed wait does not leave the later steps pointing at the
            // unreachable address.
            System.setProperty("weather.server", serverUrl);
        }
        AnimFileManager.downloadMissingAnims(context);
        // With the server back, the same call fetches again and both keys reach 163.
        assertTrue(MainScreen.idleUntil(() -> state(AnimKeys.animKeys[0]) == 163
                && state(AnimKeys.animKeys[1]) == 163, 20000));
        // A third call finds the packs fetched and leaves the state at 163.
        AnimFileManager.downloadMissingAnims(context);
        assertEquals(163, state(AnimKeys.animKeys[0]));
        assertTrue(WeatherAnimUtils.isResourcesReady(context, 3) && WeatherAnimUtils.isResourcesReady(context, 4));
    }

    /**
     * A rain or snow page that was left stops its effect; the scroll reset to the top that follows
     * must not start making particles again. A running effect still resumes them when scrolled
     * back.
     */
    @Test
    public void stoppedEffectMakesNoParticlesWhenScrolledToTheTop() throws Exception {
        WeatherAnimHostView host = new WeatherAnimHostView(context);
        // The effect sits in a private field, read by reflection to reach its particle producer.
        java.lang.reflect.Field field = WeatherAnimHostView.class.getDeclaredField("animator");
        field.setAccessible(true);
        // Types 2 and 6 are rain and snow by the mapping checked in the first test.
        for (int type : new int[] {2, 6}) {
            host.switchAnim(type);
            host.loadAnim();
            host.resumeAnim();
            ParticleEffect effect = (ParticleEffect) field.get(host);
            // Scrolled a full screen height down, the effect stops producing particles; back at 0
            // it produces them again.
            host.setAnimParam(com.obsarel.weather.util.DrawUtils.getScreenHeight());
            assertFalse(effect.producer.isRunning());
            host.setAnimParam(0);
            assertTrue(effect.producer.isRunning());

            // Once paused, as when the page is left, a reset to 0 must not restart the producer.
            host.setAnimPaused(true);
            host.setAnimParam(0);
            assertFalse(effect.producer.isRunning());
        }
        // Clears the animation the loop left set up.
        host.clearAnim();
    }

    private static int state(String key) {
        // 160 when the key has no stored value, matching the reset done before each test.
        return PrefsStore.getInstance().getInt(key, 160);
    }

    /** Packs left marked as being fetched by a killed process are fetched, from a server that sends no length. */
    @Test
    public void packsLeftBeingFetchedAreFetchedFromAChunkedReply() throws Exception {
        // Bound to the loopback address on a free port the system chooses.
        HttpServer chunked = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        chunked.createContext("/", exchange -> {
            byte[] pack;
            // Each request is read in full from the weather server at the same path before any
            // reply is sent.
            try (InputStream in = new URL(serverUrl + exchange.getRequestURI()).openStream()) {
                pack = in.readAllBytes();
            }
            // A length of 0 makes the JDK server send the body chunked, with no Content-Length.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(pack);
            }
        });
        chunked.start();
        System.setProperty("weather.server", "http://127.0.0.1:" + chunked.getAddress().getPort());
        try {
            for (String key : AnimKeys.animKeys) {
                // Marks every pack as still being fetched, the state a process killed mid-download
                // would leave.
                PrefsStore.getInstance().putInt(key, 161);
            }
            AnimFileManager.downloadMissingAnims(context);
            assertTrue(MainScreen.idleUntil(() -> WeatherAnimUtils.isResourcesReady(context, 3)
                    && WeatherAnimUtils.isResourcesReady(context, 4), 20000));
        } finally {
            System.setProperty("weather.server", serverUrl);
            // Stops at once, allowing no delay for open exchanges.
            chunked.stop(0);
        }
    }
}
