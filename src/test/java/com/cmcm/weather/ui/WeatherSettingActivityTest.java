/*
 * Drives the settings screen under Robolectric, with the app pointed at a local WeatherServer
 * whose address is published through the weather.server property before any test runs. Each test
 * opens a WeatherSettingActivity through open(), taps a row to raise its option dialog, and
 * pickOption finds the wanted option by its exact text inside the newest child of the root view.
 * The unit stored by those taps is then read back by a second activity, by MainActivity's forecast
 * texts, by the widget's WeatherInfo and by TemperatureFormatter and WeatherAdviceText, so the
 * checks depend on the order of the clicks within each test.
 */
package com.cmcm.weather.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cmcm.weather.R;
import com.cmcm.weather.dump.DumpLog;
import com.cmcm.weather.morecity.CityListManager;
import com.cmcm.weather.provider.WeatherInfo;
import com.cmcm.weather.provider.WidgetStateManager;
import com.cmcm.weather.service.WeatherManager;
import com.cmcm.weather.tools.AppLaunch;
import com.cmcm.weather.tools.FreshProcess;
import com.cmcm.weather.util.PrefUtils;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.ui.TemperatureFormatter;
import com.obsarel.weather.internal.ui.WeatherAdviceText;
import com.obsarel.weather.util.AppUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.WeatherServer;

/**
 * The settings screen's units (as the page and the widget show them), notification switch,
 * city-manager entry and log switch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcess.class)
public class WeatherSettingActivityTest {
    /**
     * One server is shared by every test of the class: it is started before the first and stopped
     * after the last.
     */
    private static WeatherServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new WeatherServer();
        // The address that start() returns is set before any test builds an activity, so every
        // screen opened later sees it.
        System.setProperty("weather.server", server.start());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void chosenUnitsShowOnThePageAndTheWidget() throws Exception {
        WeatherSettingActivity settings = open();
        settings.findViewById(R.id.setting_temperature_layout).performClick();
        pickOption(settings, "°F");
        settings.findViewById(R.id.setting_wind_speed_layout).performClick();
        pickOption(settings, "m/s");
        // A second, freshly built activity shows that the choice was stored, not only drawn on the
        // first instance.
        WeatherSettingActivity again = open();
        assertEquals("°F", text(again, R.id.setting_temperature_desc_tv));
        assertEquals("m/s", text(again, R.id.setting_wind_speed_tv));

        // The city and its priority are set before MainActivity is built, so its first forecast is
        // for this city and uses the units picked above.
        CityListManager.getInstance().addCity("GB00001");
        CityListManager.getInstance().setPriorityCity("GB00001");
        AppLaunch.setDeviceLocation(51.50, -0.12);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The result is asserted only after the screen's texts are collected, so a failure message
        // lists what was on screen.
        boolean shown = AppLaunch.waitForForecast(main, 30000);
        List<String> texts = AppLaunch.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), shown);
        // String.matches needs the whole text to match: "68°F" and "-3°F" pass, while "68°F high"
        // does not.
        assertTrue(texts.toString(), any(texts, "-?\\d+°F"));
        assertFalse(texts.toString(), any(texts, ".*°C.*"));
        // Up to two decimals are allowed, so "Wind 3 m/s" and "Wind 3.25 m/s" pass and "Wind 3.255
        // m/s" does not.
        assertTrue(texts.toString(), any(texts, "Wind \\d+(\\.\\d{1,2})? m/s"));

        // The widget converts the same day's data: °F from °C, m/s from km/h.
        WeatherDailyData[] days = null;
        // Polls for up to 30 seconds, idling the main looper on each pass so that results posted
        // to it are delivered before the next read.
        for (long end = System.currentTimeMillis() + 30000; days == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            days = WeatherManager.getInstance().getWeatherLogic().getDailyForecasts("GB00001", 7);
            Thread.sleep(100);
        }
        // Index 0 is taken as today, the day whose values the widget converts.
        WeatherDailyData today = days[0];
        WidgetStateManager.getInstance().setCityCode("GB00001");
        WeatherInfo widget = WidgetStateManager.getInstance().getWeatherInfo();
        // The expected value is Fahrenheit truncated by the int cast: a current temperature of 20
        // gives 68, and 9 gives 48.2, which becomes 48.
        assertEquals((int) (32 + 1.8 * today.getCurrentTemp()), widget.getTemperature());
        // The expected text comes from the same converter the page uses, so the widget and the
        // page must agree on the m/s value.
        assertEquals(WeatherAdviceText.convertWindSpeed(today.getWindSpeedKph(), "m/s") + " m/s", widget.getWindText());
    }

    @Test
    public void notificationSwitchCityManagerAndLogSwitch() throws Exception {
        // stubs/cloudconfig.json enables the notification row; the switch stores the user's choice.
        WeatherSettingActivity activity = open();
        ToggleButton notification = (ToggleButton) activity.findViewById(R.id.setting_notification_switch_button);
        // The row is visible only when the configuration enables it, and the switch starts
        // checked.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.setting_enable_notificaion_layout).getVisibility());
        assertTrue(notification.isChecked());
        notification.performClick();
        // The default of true means this reads false only if the click really stored false.
        assertFalse(PrefUtils.getBoolean(activity, "NOTIFICAITION_SETTING_SWITH", true));
        // A new activity must show the stored off state instead of the default.
        assertFalse(((ToggleButton) open().findViewById(R.id.setting_notification_switch_button)).isChecked());

        activity.findViewById(R.id.setting_city_layout).performClick();
        // getNextStartedActivity returns the intent the click started, and the check is on its
        // target class name.
        assertEquals(CityManagerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Ten taps on the title do nothing; the eleventh flips release logging and says so.
        waitForBackgroundInit();
        boolean before = DumpLog.isReleaseEnabled();
        View title = activity.findViewById(R.id.tv_title_bar_text);
        // Ten taps are not yet enough, so no toast may exist after them.
        for (int i = 0; i < 10; i++) {
            title.performClick();
        }
        assertNull(ShadowToast.getLatestToast());
        // The eleventh tap flips release logging and shows the toast.
        title.performClick();
        assertEquals(!before, DumpLog.isReleaseEnabled());
        // "close" is expected when logging was on before the taps and "open" when it was off,
        // followed by the version name, the version code and the stored app_channel.
        assertEquals((before ? "close" : "open") + " debug versionname =" + AppUtils.getVersionName(activity)
                        + " versioncode = " + AppUtils.getVersionCode(activity)
                        + " cn = " + PrefUtils.getString(activity, "app_channel", ""),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void conversionsFollowTheChosenUnits() {
        WeatherSettingActivity settings = open();
        settings.findViewById(R.id.setting_temperature_layout).performClick();
        // With °C chosen, the value passes through unchanged, and true appends the unit.
        pickOption(settings, "°C");
        assertEquals("20°C", TemperatureFormatter.formatTemperature(20, true));
        settings.findViewById(R.id.setting_temperature_layout).performClick();
        pickOption(settings, "°F");
        // After °F is chosen, 20 becomes 20 × 1.8 + 32 = 68.
        assertEquals("68°F", TemperatureFormatter.formatTemperature(20, true));
        // 100 × 1.8 + 32 = 212; toDisplayTemperature returns the bare number with no unit.
        assertEquals("212", TemperatureFormatter.toDisplayTemperature(100));
        // -40 is the same on both scales, so the value must not change.
        assertEquals("-40", TemperatureFormatter.toDisplayTemperature(-40));
        // With false only the degree sign is appended: 0 becomes 32, with no F.
        assertEquals("32°", TemperatureFormatter.formatTemperature(0, false));

        // Wind speeds arrive in km/h, as a value or a range; each unit of wind_speed_unit converts.
        String[] units = settings.getResources().getStringArray(R.array.wind_speed_unit);
        // units[0] leaves the input as it is, range included.
        assertEquals("20~30", WeatherAdviceText.convertWindSpeed("20~30", units[0]));
        // Each end is multiplied by 0.28 and kept to one decimal: 20 gives 5.6 and 30 gives 8.4.
        assertEquals("5.6~8.4", WeatherAdviceText.convertWindSpeed("20~30", units[2]));
        // A factor of 0.54 here: 20 gives 10.8 and 30 gives 16.2.
        assertEquals("10.8~16.2", WeatherAdviceText.convertWindSpeed("20~30", units[3]));
        // A whole result still keeps one decimal: 100 × 0.54 gives "54.0".
        assertEquals("54.0", WeatherAdviceText.convertWindSpeed("100", units[3]));
        // units[4] turns a range into one whole number, and single values into whole levels: 0.5
        // gives 0 and 118 gives 12.
        assertEquals("5", WeatherAdviceText.convertWindSpeed("20~30", units[4]));
        assertEquals("0", WeatherAdviceText.convertWindSpeed("0.5", units[4]));
        assertEquals("12", WeatherAdviceText.convertWindSpeed("118", units[4]));
        // Text that is not a number, or a range with a missing end, gives null instead of a
        // string.
        assertNull(WeatherAdviceText.convertWindSpeed("calm", units[2]));
        assertNull(WeatherAdviceText.convertWindSpeed("5~", units[2]));
    }

    private static WeatherSettingActivity open() {
        AppLaunch.initNativeGraphics();
        // setup() and visible() create the activity, resume it and attach it to a window, which
        // the clicks and view lookups in the tests need.
        return Robolectric.buildActivity(WeatherSettingActivity.class).setup().visible().get();
    }

    /** Taps an option in the dialog the settings screen shows over itself. */
    private static void pickOption(WeatherSettingActivity activity, String option) {
        // The dialog is taken to be the child the screen added last to its root view, so another
        // view added after it would be searched instead.
        ViewGroup root = (ViewGroup) activity.findViewById(R.id.setting_activity_root);
        View overlay = root.getChildAt(root.getChildCount() - 1);
        List<TextView> found = new ArrayList<>();
        find(overlay, option, found);
        // Exactly one match is required, with the option text as the message, so an option whose
        // text appears twice in the overlay fails here.
        assertEquals(option, 1, found.size());
        found.get(0).performClick();
        // The degree sign picks the temperature description view; any other option is checked
        // against the wind speed view.
        assertEquals(option, text(activity, option.contains("°")
                ? R.id.setting_temperature_desc_tv : R.id.setting_wind_speed_tv));
    }

    private static void find(View view, String text, List<TextView> found) {
        // Walks the tree depth first, collecting each TextView whose text equals the target
        // exactly.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean any(List<String> texts, String regex) {
        for (String text : texts) {
            // Whole-string regex match, and the first match returns true; an empty list gives
            // false.
            if (text.matches(regex)) {
                return true;
            }
        }
        return false;
    }

    /** The app's start thread sets DumpLog up and then starts UpdateWidgetService. */
    private static void waitForBackgroundInit() throws InterruptedException {
        // Waits up to 10 seconds for Robolectric to record a started service, and returns without
        // failing if none appears in that time.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() == null
                && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
    }
}
