package com.cmcm.weather.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.cmcm.weather.R;
import com.cmcm.weather.Splash;
import com.cmcm.weather.location.LocationController;
import com.cmcm.weather.morecity.MoreCitiesView;
import com.obsarel.weather.ViewIds;
import com.obsarel.weather.internal.ui.setting.CitySelectView;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Host steps shared by the main screen's tests: start the app as a user does, read the screen. */
public final class MainScreen {
    private MainScreen() {
    }

    /**
     * Robolectric's native graphics look up their JNI classes once, on first use; from a worker
     * thread that lookup can fail or stall, so the host makes the first uses on the main thread.
     */
    public static void initGraphics() {
        AppLaunch.initNativeGraphics();
    }

    /**
     * Puts the device at a point, as AppLaunch.setDeviceLocation does, and gives the same fix to the
     * location service that the app's LocationController reads: unless the test class starts the app
     * as a FreshProcess, that controller may still hold an earlier test's application and service.
     */
    public static void locate(double latitude, double longitude) throws Exception {
        AppLaunch.setDeviceLocation(latitude, longitude);
        LocationController controller = LocationController.getInstance();
        // Null until the app has created the controller; then only the device fix is set.
        if (controller != null) {
            // The controller may hold an earlier Application's location service, so that service
            // gets the fix as well.
            Field field = LocationController.class.getDeclaredField("locationManager");
            field.setAccessible(true);
            LocationManager manager = (LocationManager) field.get(controller);
            for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                shadowOf(manager).setProviderEnabled(provider, true);
                Location location = new Location(provider);
                location.setLatitude(latitude);
                location.setLongitude(longitude);
                location.setTime(System.currentTimeMillis());
                location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(manager).simulateLocation(location);
            }
        }
    }

    /** Starts the launcher Splash and then the activity it opens; returns that activity. */
    public static Activity start() throws Exception {
        // The first native-graphics use happens on the main thread.
        initGraphics();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Runs what is posted in the next 400 ms of looper time, within which Splash is expected
        // to start the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().visible().get();
    }

    /** Runs the main looper until the condition holds or the time is up; returns the condition. */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        // The condition is checked before each pass, so a condition that already holds returns at
        // once; a timeout of 0 checks it only once.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // Checked once more after the deadline, so a condition met on the last pass still counts.
        return condition.getAsBoolean();
    }

    /** The weather page of the city the pager shows. */
    public static View currentPage(Activity activity) {
        MoreCitiesView pager = (MoreCitiesView) activity.findViewById(R.id.more_cities_view);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Every page must be a CitySelectView; null when no page has the pager's current city
            // code.
            if (((CitySelectView) page).getCityCode().equals(pager.getCurrentCityCode())) {
                return page;
            }
        }
        return null;
    }

    /** The title of a city page. */
    public static String title(View page) {
        return ((TextView) page.findViewById(ViewIds.obsarel_weather_view_weather_location_city))
                .getText().toString();
    }

    /**
     * Reads the page dots as drawn: {number of dots, index of the white (selected) dot}.
     */
    public static int[] dots(Activity activity) {
        View indicator = activity.findViewById(R.id.indicator);
        Bitmap bitmap = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(bitmap));
        // Only the middle row is scanned, where each dot is widest.
        int y = bitmap.getHeight() / 2;
        int count = 0;
        int selected = -1;
        boolean inDot = false;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            // The unsigned shift keeps alpha in 0–255: 0xFF336699 >>> 24 gives 255, where >> would
            // give -1.
            int alpha = bitmap.getPixel(x, y) >>> 24;
            // A dot starts where a transparent pixel is followed by a visible one, so count is the
            // number of visible runs.
            if (alpha > 0 && !inDot) {
                count++;
            }
            // A fully opaque pixel marks the selected dot; partly transparent edges do not, and
            // selected stays -1 if none is opaque.
            if (alpha == 0xFF) {
                selected = count - 1;
            }
            inDot = alpha > 0;
        }
        return new int[] {count, selected};
    }
}
