/*
 * Writes a cloud-config JSON array to a temp file, points the cloudconfig.file property at it and
 * runs UpdateWidgetService once so the app loads it. Each test then checks the settings screen's
 * notification row and AdManager's ad switch. Each section carries a type, a name and a data
 * object. In the ad_display section, is_notification_enabled shows or hides the row, and
 * ad_display_time holds ads back for that many hours after first launch.
 */
package com.cmcm.weather.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.cmcm.weather.R;
import com.cmcm.weather.service.UpdateWidgetService;
import com.cmcm.weather.tools.AppLaunch;
import com.cmcm.weather.tools.FreshProcess;
import com.cmcm.weather.ui.WeatherSettingActivity;
import com.cmcm.weather.util.PrefUtils;
import com.obsarel.weather.bussiness.AdManager;
import com.obsarel.weather.bussiness.AdStyle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Cloud-config sections switch the settings' notification row and the weather page's ads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcess.class)
public class CloudConfigHelperTest {

    @After
    public void backToTheDefaultConfig() {
        // Clearing both the property and the cached config keeps one test's config from leaking
        // into the next.
        System.clearProperty("cloudconfig.file");
        CloudConfigHelper.clearCache();
    }

    @Test
    public void adDisplaySectionSwitchesNotificationRowAndAds() throws Exception {
        // A wait of 0 hours lets ads show at once, and the enabled flag 1 shows the row.
        startWithConfig("{\"is_notification_enabled\": 1, \"ad_display_time\": 0}");
        assertEquals(View.VISIBLE, notificationRow());
        assertTrue(AdManager.isAdEnabled(AdStyle.NORMAL_1));

        // 1000 hours after a first launch made just now have not passed, so ads stay off.
        startWithConfig("{\"is_notification_enabled\": 0, \"ad_display_time\": 1000}");
        assertEquals(View.GONE, notificationRow());
        assertFalse(AdManager.isAdEnabled(AdStyle.NORMAL_2));
    }

    @Test
    public void missingSectionTurnsBothOff() throws Exception {
        // Only a section named other is present, so its is_notification_enabled value must not
        // count for ad_display.
        writeConfig("[{\"type\": 2, \"section\": \"other\", \"data\": {\"is_notification_enabled\": 1}}]");
        startService();
        assertFalse(CloudConfigHelper.hasConfig("ad_display"));
        // 7 is the caller's default, returned because the section is absent.
        assertEquals(7, CloudConfigHelper.getInt("ad_display", "is_notification_enabled", 7));
        assertEquals(View.GONE, notificationRow());
        assertFalse(AdManager.isAdEnabled(AdStyle.NORMAL_1));
    }

    @Test
    public void adsWaitTheConfiguredHoursAfterFirstLaunch() throws Exception {
        startWithConfig("{\"is_notification_enabled\": 1, \"ad_display_time\": 24}");
        long hour = 60L * 60L * 1000L;
        Context context = RuntimeEnvironment.getApplication();
        // A first launch 23 hours ago falls short of the 24-hour wait, so ads are off; 25 hours
        // ago passes it.
        PrefUtils.putLong(context, "app_first_launch_time", System.currentTimeMillis() - 23 * hour);
        assertFalse(AdManager.isAdEnabled(AdStyle.NORMAL_1));
        PrefUtils.putLong(context, "app_first_launch_time", System.currentTimeMillis() - 25 * hour);
        assertTrue(AdManager.isAdEnabled(AdStyle.NORMAL_1));
    }

    /** Serves one ad_display section and starts the app's service, which pulls the config when online. */
    private static void startWithConfig(String adDisplay) throws Exception {
        writeConfig("[{\"type\": 2, \"section\": \"ad_display\", \"data\": " + adDisplay + "}]");
        startService();
    }

    private static void writeConfig(String json) throws Exception {
        File file = File.createTempFile("cloudconfig", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // The property carries the temp file's absolute path, so the config is read from there.
        System.setProperty("cloudconfig.file", file.getAbsolutePath());
    }

    private static void startService() {
        // Runs create, one start command (flags 0, start id 1) and destroy in a single call.
        Robolectric.buildService(UpdateWidgetService.class).create().startCommand(0, 1).destroy();
    }

    private static int notificationRow() {
        // Native graphics are set up before the settings activity is built.
        AppLaunch.initNativeGraphics();
        Activity settings = Robolectric.buildActivity(WeatherSettingActivity.class).setup().get();
        return settings.findViewById(R.id.setting_enable_notificaion_layout).getVisibility();
    }
}
