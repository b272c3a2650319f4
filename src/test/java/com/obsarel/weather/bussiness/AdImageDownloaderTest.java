/*
 * Tests AdImageDownloader against an in-process HttpServer on the loopback interface, built anew
 * for each test, which counts requests per path in hits. Paths beginning "/ok" succeed, paths
 * beginning "/flaky" fail only on their first request, and every other path fails with status 500,
 * so the counts show how many attempts the downloader made. Each ad is a dynamic proxy of AdData
 * with fixed answers, wrapped in an AdRecord. Each test builds a downloader, calls loadImages and
 * polls with MainScreen.idleUntil until the ready callback or the counters settle. The third test
 * replaces the registry's WeatherSettings and puts the host's instance back in finally.
 */
package com.obsarel.weather.bussiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cmcm.weather.tools.FreshProcess;
import com.cmcm.weather.tools.MainScreen;
import com.obsarel.weather.internal.ui.setting.SettingsDataProvider;
import com.obsarel.weather.runtime.AppContext;
import com.obsarel.weather.runtime.ServiceRegistry;
import com.obsarel.weather.settings.WeatherSettings;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** The ad images' download queue: a failed attempt is retried once; a failed image can be fetched by a later load. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcess.class)
public class AdImageDownloaderTest {
    /**
     * A new server for each test, so the counts in hits start from nothing.
     */
    private HttpServer server;
    /**
     * The base URL carries the port the system assigned, because the server binds port 0.
     */
    private String base;
    /**
     * A concurrent map, because the handler updates it on the server's threads while the test
     * thread reads it.
     */
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();

    /** Serves "/ok*" always, "/flaky*" from the second try on, and refuses everything else. */
    @Before
    public void startServer() throws Exception {
        // Port 0 asks for any free port; a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The count after the increment is the 1-based attempt number for the path: the second
            // request to /flaky-icon sees 2 and succeeds.
            int hit = hits.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
            boolean ok = path.startsWith("/ok") || (path.startsWith("/flaky") && hit > 1);
            byte[] body = "image".getBytes();
            // A length of -1 sends a 500 with no body; on success the exact body length is
            // declared.
            exchange.sendResponseHeaders(ok ? 200 : 500, ok ? body.length : -1);
            // Closing the response stream finishes the exchange, even when nothing was written.
            try (OutputStream out = exchange.getResponseBody()) {
                if (ok) {
                    out.write(body);
                }
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void failedAttemptIsRetriedOnce() throws Exception {
        // The icon fails once and then succeeds; the cover always succeeds.
        AdRecord record = new AdRecord(ad(base + "/flaky-icon", base + "/ok-cover"));
        AtomicInteger ready = new AtomicInteger();
        new AdImageDownloader(AdStyle.NORMAL_1, record, r -> ready.incrementAndGet(), false).loadImages();
        assertTrue(MainScreen.idleUntil(() -> ready.get() > 0, 20000));

        // The callback fires once, after both images are cached.
        assertEquals(1, ready.get());
        // Two requests for the icon: the failed first attempt and its single retry.
        assertEquals(2, hits.get("/flaky-icon").get());
        assertTrue(new File(record.iconPath).isFile());
        assertTrue(new File(record.coverPath).isFile());
        // No file with "_temp_" in its name may be left in the icon's folder once the download
        // succeeded.
        assertEquals(0, new File(record.iconPath).getParentFile().list((d, n) -> n.contains("_temp_")).length);
        assertTrue(record.isFullyCached());
    }

    @Test
    public void failedImageIsReleasedForALaterLoad() throws Exception {
        // The icon path fails on every request, so the downloader must give up on it.
        AdRecord record = new AdRecord(ad(base + "/gone-icon", base + "/ok-cover2"));
        AtomicInteger ready = new AtomicInteger();
        new AdImageDownloader(AdStyle.NORMAL_2, record, r -> ready.incrementAndGet(), false).loadImages();
        // Waits until the icon URL has left downloadingUrls and the cover has been requested, so
        // both images have finished their attempts.
        assertTrue(MainScreen.idleUntil(() -> !AdImageDownloader.downloadingUrls.containsKey(base + "/gone-icon")
                && hits.containsKey("/ok-cover2"), 20000));

        // Two attempts and no more; with the icon missing, the ready callback never fires.
        assertEquals(2, hits.get("/gone-icon").get());
        assertEquals(0, ready.get());
        assertFalse(record.isIconReady());

        // Because the failed URL was released, a new downloader for the same record may request it
        // again.
        new AdImageDownloader(AdStyle.NORMAL_2, record, r -> ready.incrementAndGet(), false).loadImages();
        // Two more attempts bring the icon's count to 4.
        assertTrue(MainScreen.idleUntil(() -> hits.get("/gone-icon").get() == 4, 20000));
        // The cover cached by the first load is not requested again.
        assertEquals(1, hits.get("/ok-cover2").get());
    }

    /** An ad with a title and the two image URLs, as the ad SDK wrapper hands it over. */
    private static AdData ad(String iconUrl, String coverUrl) {
        // The proxy answers by method name, and any method not listed returns null.
        return (AdData) Proxy.newProxyInstance(AdData.class.getClassLoader(), new Class<?>[] {AdData.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getTitle": return "title";
                        case "getIconUrl": return iconUrl;
                        case "getCoverUrl": return coverUrl;
                        case "isValid": return true;
                        case "getTemplateType": return 0;
                        case "getCreateTime": return 0L;
                        default: return null;
                    }
                });
    }

    /** Images refused on mobile data while the host allows them on WiFi only are fetched once on WiFi. */
    @Test
    public void imageRefusedOffWifiIsFetchedOnWifi() throws Exception {
        // The host's settings are saved so that finally can put them back.
        WeatherSettings hostSettings = ServiceRegistry.getInstance().getWeatherSettings();
        // This replacement overrides only isAdClickable, which returns true for every style.
        ServiceRegistry.getInstance().setWeatherSettings(new SettingsDataProvider() {
            @Override
            public boolean isAdClickable(AdStyle style) {
                return true;
            }
        });
        try {
            AdRecord record = new AdRecord(ad(base + "/ok-icon3", base + "/ok-cover3"));
            AtomicInteger ready = new AtomicInteger();
            // Mobile data is made the active network before the first load, which passes true as
            // its last argument.
            network(ConnectivityManager.TYPE_MOBILE);
            new AdImageDownloader(AdStyle.NORMAL_1, record, r -> ready.incrementAndGet(), true).loadImages();
            // A fixed wait gives the downloader time to make a request, if it were going to.
            Thread.sleep(500);
            // No request at all reached the server while on mobile data.
            assertTrue(hits.isEmpty());

            network(ConnectivityManager.TYPE_WIFI);
            // The same record on WiFi is loaded again, and this time both images are fetched.
            new AdImageDownloader(AdStyle.NORMAL_1, record, r -> ready.incrementAndGet(), true).loadImages();
            assertTrue(MainScreen.idleUntil(() -> ready.get() == 1, 20000));
            assertTrue(record.isFullyCached());
        } finally {
            // Restored even when an assertion fails, so later tests see the host's settings.
            ServiceRegistry.getInstance().setWeatherSettings(hostSettings);
        }
    }

    private static void network(int type) {
        Context context = AppContext.getInstance().getContext();
        // Replaces the active network in Robolectric's ConnectivityManager with one that is
        // connected, of the given type.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                        NetworkInfo.State.CONNECTED));
    }
}
