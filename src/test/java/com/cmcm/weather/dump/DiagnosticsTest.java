/*
 * Checks the app's diagnostics against a loopback HTTP collector that records every request path.
 * Before each test it waits until the app's start has written its init line to the log and started
 * a service. Each test then reads the cmlog files back to see what crash reports, the release log
 * switch and the ANR handler wrote. CrashReportService is started by hand from the intent that
 * startReport sends, and ANR records are parsed from a hand-built traces text.
 */
package com.cmcm.weather.dump;

import static com.cmcm.weather.tools.MainScreen.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cmcm.weather.WeatherApplication;
import com.cmcm.weather.tools.FreshProcess;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** DumpLog's log file, ANR records and the crash report service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcess.class)
public class DiagnosticsTest {
    /**
     * Written on the server's handler thread and read on the test thread, so a copy-on-write list
     * is used.
     */
    private static final List<String> received = new CopyOnWriteArrayList<>();
    private static HttpServer collector;
    private static String base;
    private Application app;

    /** A crash collector on loopback: 200 for /crash, 500 for anything else. */
    @BeforeClass
    public static void startCollector() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the default.
        collector = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        collector.createContext("/", exchange -> {
            received.add(exchange.getRequestURI().toString());
            // A length of -1 sends the status with no body.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/crash") ? 200 : 500, -1);
            exchange.close();
        });
        collector.start();
        base = "http://127.0.0.1:" + collector.getAddress().getPort();
    }

    @AfterClass
    public static void stopCollector() {
        collector.stop(0);
    }

    /**
     * The app's start has set up its log file and then started its update service (on its init
     * thread), so that start comes before the reports' and not between them.
     */
    @Before
    public void started() throws Exception {
        app = RuntimeEnvironment.getApplication();
        received.clear();
        // Both conditions must hold within 10 seconds before any test runs.
        assertTrue(idleUntil(() -> log().contains("[WeatherApplication][ERROR]/ init dump")
                && shadowOf(app).peekNextStartedService() != null, 10000));
    }

    /** What the app has written to its log files. */
    private String log() {
        StringBuilder all = new StringBuilder();
        // listFiles gives null when the folder is missing, which is read here as no log.
        File[] files = new File(app.getExternalFilesDir(null), "cmlog").listFiles((dir, name) -> name.endsWith(".log"));
        try {
            for (File file : files == null ? new File[0] : files) {
                all.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return all.toString();
    }

    /** Sends a crash report and lets the system run the service it starts. */
    private void report(String url) {
        // Clears earlier starts, so the next started service is the one this report asks for.
        shadowOf(app).clearStartedServices();
        CrashReportService.startReport(url);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("com.cm.base.crash", start.getAction());
        Robolectric.buildService(CrashReportService.class, start).create().startCommand(0, 1);
    }

    private int count(String text) {
        // The limit -1 keeps trailing empty parts, so the part count minus one is the number of
        // matches: "a x b x" split on "x" gives three parts, so two. The text is used as a regular
        // expression.
        return log().split(text, -1).length - 1;
    }

    @Test
    public void crashReportReachesTheServerAndIsLogged() throws Exception {
        report(base + "/crash?key=42");
        assertTrue(idleUntil(() -> log().contains("[com.cmcm.weather.dump.CrashReportService][ERROR]/ reportCrash:true"), 10000));
        // The collector must have seen exactly this one request, query string included.
        assertEquals(List.of("/crash?key=42"), received);
    }

    @Test
    public void crashReportFailsUnlessTheServerAnswersOk() throws Exception {
        report(base + "/elsewhere");
        // Port 1 on loopback is not the collector, so this report never reaches it, and only the
        // first request appears in received.
        report("http://127.0.0.1:1/crash");
        assertTrue(idleUntil(() -> count("reportCrash:false") == 2, 15000));
        assertEquals(List.of("/elsewhere"), received);
        assertEquals(0, count("reportCrash:true"));
    }

    @Test
    public void logSwitchSendsDebugLinesToTheFile() {
        // With the release switch off, debug and info lines are not written, while warnings are.
        DumpLog.debug("Test", "quiet line");
        DumpLog.warn("Test", "warning line");
        DumpLog.setReleaseEnabled(true);
        DumpLog.debug("Test", "debug line");
        DumpLog.setReleaseEnabled(false);
        DumpLog.info("Test", "quiet again");
        String log = log();
        assertTrue(log.contains("[Test][WARN]/ warning line"));
        // "DUBUG" is the tag as the log writes it.
        assertTrue(log.contains("[Test][DUBUG]/ debug line"));
        assertFalse(log.contains("quiet"));
    }

    @Test
    public void anrRecordsAreMatchedToThisAppAndDated() throws Exception {
        // Three records: one for this app with a timestamp, one for a longer package name, and one
        // whose header has no time; the junk line before the first header is passed over.
        BufferedReader traces = new BufferedReader(new StringReader("junk\n"
                + "----- pid 812 at 2024-03-01 10:15:30 -----\nCmd line: com.cmcm.weather\n\"main\" prio=5\n"
                + "----- end 812 -----\n"
                + "----- pid 901 at 2024-03-01 10:16:00 -----\nCmd line: com.cmcm.weatherx\n"
                + "----- pid 902 -----\nCmd line: com.cmcm.weather extra\n"));
        AnrRecord ours = AnrRecord.readRecord(traces);
        assertTrue(ours.matchesProcess("com.cmcm.weather"));
        // The header time is read in the system default zone.
        assertEquals(LocalDateTime.of(2024, 3, 1, 10, 15, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                ours.parseTime());
        // A command line with a longer name does not match, so matching is not by prefix.
        assertFalse(AnrRecord.readRecord(traces).matchesProcess("com.cmcm.weather"));
        AnrRecord undated = AnrRecord.readRecord(traces);
        // A trailing argument after the package name still matches.
        assertTrue(undated.matchesProcess("com.cmcm.weather"));
        // A header without a time gives 0.
        assertEquals(0, undated.parseTime());
        // Once the input is used up, readRecord gives null.
        assertNull(AnrRecord.readRecord(traces));

        // onReport must log the package name, the version with its code, and ANR.
        new AnrHandler((WeatherApplication) app).onReport("-----thread info-----\nmain\n");
        assertTrue(log().contains("com.cmcm.weather " + AppInfo.getVersionNameWithCode() + " ANR"));
    }
}
