package com.cmcm.weather.tools;

import android.os.Environment;
import android.util.SparseArray;

import com.cmcm.weather.WeatherApplication;
import com.cmcm.weather.dump.DumpLog;
import com.obsarel.weather.bussiness.AdManager;

import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.util.logging.Handler;
import java.util.logging.Logger;

/**
 * The app started as a fresh process, as a device starts it: Robolectric keeps the app's statics from
 * one test to the next, so without this the singletons would still hold an earlier test's
 * Application (its location and alarm managers, files, receivers and log file) and its state. Use as
 * {@code @Config(application = FreshProcess.class)}.
 */
public class FreshProcess extends WeatherApplication {
    /**
     * Each class listed keeps itself in a static field named "instance"; a renamed class or field
     * fails the app's start.
     */
    private static final String[] SINGLETONS = {
            "com.obsarel.weather.runtime.ListenerHub",
            "com.obsarel.weather.runtime.ServiceRegistry",
            "com.obsarel.weather.runtime.AppContext",
            "com.obsarel.weather.runtime.BackgroundHandler",
            "com.obsarel.weather.notification.WeatherNotificationManager",
            "com.obsarel.weather.event.WeatherEventManager",
            "com.obsarel.weather.infoc.api.ProductSettings",
            "com.obsarel.weather.infoc.InfocConfig",
            "com.obsarel.weather.settings.SettingsFlagCache",
            "com.obsarel.weather.storage.WeatherPrefs",
            "com.obsarel.weather.storage.PrefsStore",
            "com.obsarel.weather.internal.logic.LocationDataRequest",
            "com.obsarel.weather.internal.logic.WeatherDataRequest",
            "com.obsarel.weather.internal.logic.WeatherManager",
            "com.cmcm.weather.util.LocationCache",
            "com.cmcm.weather.location.LocationController",
            "com.cmcm.weather.dump.AnrState",
            "com.cmcm.weather.data.WeatherSettings",
            "com.cmcm.weather.morecity.CityListManager",
            "com.cmcm.weather.service.NativeAdRegistry",
            "com.cmcm.weather.service.WeatherManager",
    };

    @Override
    public void onCreate() {
        try {
            for (String name : SINGLETONS) {
                // Clearing the field lets the next getInstance build a new object around this
                // Application.
                clear(Class.forName(name), "instance");
            }
            // DumpLog opens its log file once per process.
            Handler file = (Handler) clear(DumpLog.class, "fileHandler");
            if (file != null) {
                // The handler is detached before it is closed, so no record goes to a closed file.
                Logger.getLogger("cmlog").removeHandler(file);
                file.close();
            }
            // With the logger cleared, DumpLog sets itself up again and opens a new file.
            clear(DumpLog.class, "logger");
            // The ad manager's holder keeps it in a final field, so the one instance is set back as
            // a new process has it: no ads preloaded yet and no earlier page's cards listening.
            AdManager ads = AdManager.getInstance();
            // Points the manager at this Application instead of an earlier test's.
            field(AdManager.class, "context").set(ads, this);
            field(AdManager.class, "hasRequested").set(ads, false);
            field(AdManager.class, "bitmapConfig").set(ads, null);
            ((SparseArray<?>) field(AdManager.class, "listenersByStyle").get(ads)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing class or field stops the app from starting rather than letting a test run
            // on stale state.
            throw new IllegalStateException(e);
        }
        // A phone's shared storage is mounted (Robolectric starts with it removed).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Runs last, so the app's own start builds every cleared singleton afresh.
        super.onCreate();
    }

    /** Sets a static field to null and returns what it held. */
    private static Object clear(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = field(owner, name);
        // Null when the field was already empty.
        Object old = field.get(null);
        field.set(null, null);
        return old;
    }

    private static Field field(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
