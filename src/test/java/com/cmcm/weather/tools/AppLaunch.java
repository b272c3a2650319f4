/*
 * Drives one start of the app on Robolectric's main looper. A WeatherServer is started once per
 * class, and its base URL goes into the weather.server system property before launch builds any
 * activity. setDeviceLocation feeds a fix to both location providers, and launch then follows the
 * intent Splash starts into the next activity. waitForForecast and texts read the screen by
 * walking the view tree for visible TextViews. MainScreen and the city manager test reuse these
 * static helpers.
 */
package com.cmcm.weather.tools;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcm.weather.R;
import com.cmcm.weather.Splash;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import standin.server.WeatherServer;

/**
 * Runs the app from its start under Robolectric: the server stand-in, the Application, Splash, then
 * MainActivity, with the device near London. Waits until the forecast shows, prints the page's texts
 * and writes target/run-app.png. Not a test (surefire skips the name): RunApp starts it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLaunch {
    /**
     * Shared by the class hooks: started once before all test methods and stopped once after them.
     */
    private static WeatherServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new WeatherServer();
        // start() returns the server's base URL, which is published as a system property rather
        // than passed to the app directly.
        System.setProperty("weather.server", server.start());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Gives the device a location fix, as its GPS would. */
    public static void setDeviceLocation(double latitude, double longitude) {
        Context context = RuntimeEnvironment.getApplication();
        // Granted on the application itself, so any permission check the app makes sees both fine
        // and coarse location as allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Both providers get the same fix, so the point is seen whichever one is read; each is
        // enabled before simulateLocation.
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(manager).setProviderEnabled(provider, true);
            Location location = new Location(provider);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setAccuracy(20f);
            // Stamped with the current wall and elapsed-realtime clocks, so the fix reads as
            // fresh, with 20 m accuracy.
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(location);
        }
    }

    /** Runs the main looper until some text on screen shows a temperature, or the time is up. */
    public static boolean waitForForecast(Activity activity, long timeoutMillis) throws InterruptedException {
        // Wall-clock deadline: each pass runs due tasks, scans the screen, then sleeps 200 ms so
        // replies from other threads can post, e.g. 30000 ms allows about 150 passes.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String text : texts(activity.getWindow().getDecorView())) {
                // matches needs the whole string, hence .* on both sides; "-3°" and "Now 21°C"
                // both count, a bare "°" does not.
                if (text.matches(".*-?\\d+°.*")) {
                    return true;
                }
            }
            Thread.sleep(200);
        }
        return false;
    }

    /**
     * Depth-first, in child order; a view that is not VISIBLE hides its whole subtree, and
     * TextViews with empty text add nothing.
     */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Robolectric's native graphics set up their JNI class cache on the first decode; done on a worker
     * thread it cannot see the JDK classes and aborts, so the host decodes once on the main thread.
     */
    public static void initNativeGraphics() {
        // A real resource decode makes the first decode, and so the class cache setup, happen on
        // this thread.
        BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.app_icon);
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // Also takes the pixel-copy path once; the buffer is sized by getByteCount, 2 × 2 × 4 = 16
        // bytes.
        bitmap.copyPixelsToBuffer(ByteBuffer.allocate(bitmap.getByteCount()));
    }

    @Test
    public void launch() throws Exception {
        // Graphics are primed and the device placed before Splash is built, so both are ready when
        // the app starts.
        initNativeGraphics();
        setDeviceLocation(51.50, -0.12);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Runs what Splash posts within 400 ms of simulated time; the activity it started is then
        // read from its shadow, so launch follows whatever class Splash picks, built with the same
        // intent.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().visible().get();
        // A false result is still reported, and the texts and image are written before the
        // AssertionError at the end.
        boolean shown = waitForForecast(main, 30000);
        System.out.println("RunApp: forecast shown: " + shown);
        View root = main.getWindow().getDecorView();
        for (String text : texts(root)) {
            // Newlines are flattened so each text prints on one line.
            System.out.println("  " + text.replace('\n', ' '));
        }
        // Sized to the decor view as laid out after visible(); drawing into a Canvas relies on the
        // class's native graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Uses the buildDir property if set, else target, relative to the working directory;
        // mkdirs creates it when missing.
        File out = new File(System.getProperty("buildDir", "target"), "run-app.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("RunApp: wrote " + out.getAbsolutePath());
        if (!shown) {
            throw new AssertionError("the forecast did not show");
        }
    }
}
