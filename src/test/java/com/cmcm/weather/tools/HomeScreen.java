package com.cmcm.weather.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.xmlpull.v1.XmlPullParser;

/**
 * The launcher's part for the widget tests: widgets placed on the home screen (use as
 * {@code @Config(shadows = HomeScreen.class)}: views the app sends for a provider go to each of its
 * placed widgets, which Robolectric does not do).
 */
@Implements(AppWidgetManager.class)
public class HomeScreen extends ShadowAppWidgetManager {
    /** How many times the app has sent views for a provider. */
    public static int updates;

    @RealObject
    private AppWidgetManager real;

    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        // Counted even when the provider has no placed widget.
        updates++;
        // Forwards the views to every id bound to the provider; Robolectric draws them per id.
        updateAppWidget(real.getAppWidgetIds(provider), views);
    }

    /** Places a widget as the launcher does: bind an id, then ENABLED and UPDATE to the provider. */
    public static int place(Class<? extends AppWidgetProvider> provider, int widgetId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName name = new ComponentName(app, provider);
        // The widget's provider XML, named in the receiver's meta-data.
        int xml = app.getPackageManager().getReceiverInfo(name, PackageManager.GET_META_DATA)
                .metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = name;
        try (XmlResourceParser parser = app.getResources().getXml(xml)) {
            // Skips to the root element, whose attributes describe the widget.
            while (parser.next() != XmlPullParser.START_TAG) { }
            // Only the initial layout is read; 0 when the attribute is absent.
            info.initialLayout = parser.getAttributeResourceValue(
                    "http://schemas.android.com/apk/res/android", "initialLayout", 0);
        }
        ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(app));
        home.addInstalledProvider(info);
        home.bindAppWidgetId(widgetId, name);
        // ENABLED comes before UPDATE, in the launcher's order.
        send(provider, AppWidgetManager.ACTION_APPWIDGET_ENABLED);
        send(provider, AppWidgetManager.ACTION_APPWIDGET_UPDATE, widgetId);
        return widgetId;
    }

    /**
     * Sends a widget broadcast to the one provider, as the system does (Robolectric would also hand
     * an explicit broadcast to every receiver whose filter has the action).
     */
    public static void send(Class<? extends AppWidgetProvider> provider, String action, int... widgetIds)
            throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(action).setComponent(new ComponentName(app, provider));
        if (widgetIds.length > 0) {
            // UPDATE names its widgets, DELETED the one removed.
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);
            // The single-id extra carries only the first id.
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetIds[0]);
        }
        // A new provider instance per broadcast, called directly so no other receiver gets the
        // intent.
        provider.getDeclaredConstructor().newInstance().onReceive(app, intent);
        // Runs the work the provider posted, so the widget is drawn when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View widget(int widgetId) {
        return shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).getViewFor(widgetId);
    }

    public static String text(View root, int viewId) {
        // Throws if the view is missing or is not a TextView.
        return ((TextView) root.findViewById(viewId)).getText().toString();
    }
}
