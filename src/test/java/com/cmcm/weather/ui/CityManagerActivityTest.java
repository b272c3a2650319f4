/*
 * Drives CityManagerActivity through search, add, delete and the auto-location switch, checking
 * the outcome in CityListManager, the activity's settings and WidgetStateManager. Each test runs
 * in a FreshProcess application and seeds the city list through keepCities. Searches go over HTTP
 * to a WeatherServer started once per class. The weather.server property is restored around every
 * test because noResultAndNetworkError points it at a closed port. Results arrive from other
 * threads, so waiting is done by stepping the main looper against a wall-clock deadline.
 */
package com.cmcm.weather.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcm.weather.R;
import com.cmcm.weather.morecity.CityListManager;
import com.cmcm.weather.morecity.MoreCitiesView;
import com.cmcm.weather.provider.WidgetStateManager;
import com.cmcm.weather.tools.AppLaunch;
import com.cmcm.weather.tools.FreshProcess;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import standin.server.WeatherServer;

/** The city manager searches the server stand-in, adds, deletes and opens cities. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcess.class, shadows = CityManagerActivityTest.WorkerThreadFilter.class)
public class CityManagerActivityTest {
    private static WeatherServer server;
    /**
     * Kept so the property can be put back after a test changes it.
     */
    private static String serverUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new WeatherServer();
        serverUrl = server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Runs both before and after each test, undoing the closed-port URL set in
     * noResultAndNetworkError.
     */
    @Before
    @After
    public void pointAtServer() {
        System.setProperty("weather.server", serverUrl);
    }

    @Test
    public void searchAddOpenDeleteAndAutoLocation() throws Exception {
        // Only the located city "-" is kept, so an added city becomes the second entry.
        keepCities("-");
        CityManagerActivity activity = open();
        search(activity, "Lond");
        assertTrue(activity.searchAdapter.getCityName(0).contains("London"));
        pick(activity, 0);
        // The added city goes after the located city, at the end of the list.
        assertEquals(Arrays.asList("-", "GB00001"), CityListManager.getInstance().getCities());
        assertTrue(AppLaunch.texts(activity.findViewById(R.id.city_list)).contains("London"));

        // Adding opens the main screen on the new city's page; a tap on a row opens that row's page.
        Intent opened = openedMain(activity);
        // MainActivity is built without the captured intent, which newIntent then delivers, as to
        // an activity that is already running; the location is set first for its start.
        AppLaunch.setDeviceLocation(51.50, -0.12);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MoreCitiesView pages = (MoreCitiesView) main.get().findViewById(R.id.more_cities_view);
        main.newIntent(opened);
        assertEquals("GB00001", pages.getCurrentCityCode());
        ListView list = activity.findViewById(R.id.city_list);
        // Row 0 is the located city, so the page switches back to "-".
        list.performItemClick(list.getChildAt(0), 0, 0);
        main.newIntent(openedMain(activity));
        assertEquals("-", pages.getCurrentCityCode());

        // Edit mode shows the delete buttons; deleting London forgets it.
        activity.findViewById(R.id.activity_city_manager_city_edit_button).performClick();
        // Row 1 is London; its delete button shows only because edit mode is on.
        deleteRow(activity, 1);
        assertEquals(Arrays.asList("-"), CityListManager.getInstance().getCities());
        // Deleting also leaves the settings entry under the city's code reading as empty.
        assertEquals("", activity.settings.getStringByKey("GB00001"));

        // The auto-location switch removes and re-adds the located city "-".
        activity.autoLocationButton.performClick();
        // Switching auto-location off drops "-", leaving no cities, clears the first-launch flag
        // and hides the edit button.
        assertTrue(CityListManager.getInstance().getCities().isEmpty());
        assertFalse(activity.settings.isFirstLaunch());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.activity_city_manager_city_edit_button).getVisibility());
        // Switching it back on re-adds "-", sets first-launch again and shows the toast.
        activity.autoLocationButton.performClick();
        assertEquals(Arrays.asList("-"), CityListManager.getInstance().getCities());
        assertTrue(activity.settings.isFirstLaunch());
        assertEquals(activity.getString(R.string.obsarel_location_set_as_auto), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingTheShownCityMovesOnAndLeavingEmptyRestoresTheLocatedCity() throws Exception {
        // Three cities with the last one, FR75001, as the shown city.
        keepCities("-", "GB00001", "FR75001");
        CityListManager manager = CityListManager.getInstance();
        manager.setPriorityCity("FR75001");
        AppLaunch.initNativeGraphics();
        // Kept as a controller so the test can later pause, stop and destroy the activity.
        ActivityController<CityManagerActivity> controller = Robolectric.buildActivity(CityManagerActivity.class)
                .setup().visible();
        CityManagerActivity activity = controller.get();
        activity.findViewById(R.id.activity_city_manager_city_edit_button).performClick();
        // The last city wraps round to the first; any other gives way to the one after it.
        deleteRow(activity, 2);
        assertEquals("-", manager.getPriorityCity());
        assertEquals("-", WidgetStateManager.getInstance().getCityCode());
        // FR75001 is re-added at the end, so GB00001 at row 1 is shown, and deleting it hands over
        // to FR75001 after it.
        manager.addCity("FR75001");
        manager.setPriorityCity("GB00001");
        deleteRow(activity, 1);
        assertEquals("FR75001", manager.getPriorityCity());
        assertEquals("FR75001", WidgetStateManager.getInstance().getCityCode());

        // Auto-location off leaves only FR75001 at row 0; deleting it empties the list.
        activity.autoLocationButton.performClick();
        deleteRow(activity, 0);
        assertTrue(manager.getCities().isEmpty());
        // Only when the activity is destroyed does "-" come back as the one city and the priority.
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("-"), manager.getCities());
        assertEquals("-", manager.getPriorityCity());
        assertTrue(activity.settings.isFirstLaunch());
    }

    @Test
    public void cityLimitIsNineOrTenWithTheLocatedCity() throws Exception {
        // Nine cities including "-"; Paris makes ten, the cap with the located city, so Sydney is
        // refused with the max toast.
        keepCities("-", "CN10101", "CN10102", "HK10001", "JP13101", "SG00001", "AE00001", "RU77001", "GB00001");
        CityManagerActivity activity = open();
        search(activity, "Paris");
        pick(activity, 0);
        assertEquals(10, CityListManager.getInstance().getCities().size());

        search(activity, "Sydney");
        pick(activity, 0);
        assertEquals(10, CityListManager.getInstance().getCities().size());
        assertEquals(activity.getString(R.string.add_city_max_toast), ShadowToast.getTextOfLatestToast());

        // Without the located city the limit is nine.
        activity.autoLocationButton.performClick();
        // Reset so the toast assertion below can only see a toast from the next pick.
        ShadowToast.reset();
        // With "-" gone there are nine cities, the cap without it, so picking the first result
        // still listed is refused again.
        pick(activity, 0);
        assertEquals(9, CityListManager.getInstance().getCities().size());
        assertFalse(CityListManager.getInstance().getCities().contains("AU20001"));
        assertEquals(activity.getString(R.string.add_city_max_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noResultAndNetworkError() throws Exception {
        keepCities("-");
        CityManagerActivity activity = open();
        TextView error = activity.findViewById(R.id.error_text);
        String noResult = activity.getString(R.string.obsarel_weather_2nd_page_no_result);
        // The wait ends only on the no-result text, not on an empty adapter.
        searchUntil(activity, "Atlantis", () -> noResult.equals(error.getText().toString()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_error_layout).getVisibility());

        // A server that does not answer gives no result while the device is online ...
        int closedPort;
        // Binding port 0 gets a free port; closing the socket leaves nothing listening there, so
        // connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("weather.server", "http://127.0.0.1:" + closedPort);
        // Cleared first so the wait needs a fresh no-result for Paris, not the one left from
        // Atlantis.
        error.setText("");
        searchUntil(activity, "Paris", () -> noResult.equals(error.getText().toString()));

        // ... and a network error while it is offline.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the device reads as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        String networkError = activity.getString(R.string.obsarel_weather_2nd_page_check_the_network);
        searchUntil(activity, "Tokyo", () -> networkError.equals(error.getText().toString()));
        // The network error leaves the result list empty.
        assertEquals(0, activity.searchAdapter.getCount());
    }

    /** Keeps exactly these cities, in this order, through the app's own city list. */
    private static void keepCities(String... codes) {
        CityListManager manager = CityListManager.getInstance();
        // Removal goes over a copy because removeCity changes the list being read.
        for (Object code : new ArrayList<Object>(manager.getCities())) {
            manager.removeCity((String) code);
        }
        for (String code : codes) {
            manager.addCity(code);
        }
        // The first code becomes the shown city, so callers must pass at least one.
        manager.setPriorityCity(codes[0]);
    }

    private static void deleteRow(CityManagerActivity activity, int row) {
        // Idles first so the rows reflect the last change before a row is looked up.
        idle();
        ListView list = activity.findViewById(R.id.city_list);
        View delete = list.getChildAt(row).findViewById(R.id.operation_status);
        // Fails unless edit mode is on, since the delete button must be visible.
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
    }

    private static CityManagerActivity open() {
        AppLaunch.initNativeGraphics();
        // Graphics are primed first, as visible() lays out and draws the screen.
        return Robolectric.buildActivity(CityManagerActivity.class).setup().visible().get();
    }

    private static Intent openedMain(CityManagerActivity activity) {
        // Each call takes and consumes one started intent, so successive calls read the add and
        // then the row tap in turn.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Types a name into the search field and waits until its results are listed. */
    private static void search(CityManagerActivity activity, String name) throws InterruptedException {
        // Waits until the first result contains the typed text, e.g. "Lond" matching a London
        // entry.
        searchUntil(activity, name, () -> activity.searchAdapter.getCount() > 0
                && activity.searchAdapter.getCityName(0).contains(name));
    }

    private static void searchUntil(CityManagerActivity activity, String name, BooleanSupplier done)
            throws InterruptedException {
        // Focus comes before the text, as when a user types into the field.
        activity.searchView.requestFocus();
        activity.searchView.setText(name);
        // 10 s deadline with 50 ms sleeps; the assertion message names the search that timed out.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(50);
        }
        assertTrue("search for " + name, done.getAsBoolean());
    }

    /** Taps a result in the search field's drop-down list. */
    private static void pick(CityManagerActivity activity, int position) {
        // Calls the drop-down's listener directly with no parent or view, the position doubling as
        // the id.
        activity.searchView.getOnItemClickListener().onItemClick(null, null, position, position);
        idle();
    }

    /** Runs the main looper's due tasks, for at most 10 s (the search spinner loops until results). */
    private static void idle() {
        // One task at a time under a deadline, because a task that keeps reposting itself would
        // stop the looper from ever going idle.
        long end = System.currentTimeMillis() + 10000;
        while (!shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /**
     * Android filters on a worker thread, so the "searching" state the filter posts shows before
     * its results; Robolectric's own Filter shadow filters inline. This one runs Android's code.
     */
    @Implements(Filter.class)
    public static class WorkerThreadFilter {
        @RealObject
        private Filter real;

        @Implementation
        protected void filter(CharSequence constraint, Filter.FilterListener listener) {
            // @Direct calls Filter's own filter, not this shadow, so there is no recursion; its
            // results post back to the main looper, where idle() runs them.
            reflector(FilterReflector.class, real).filter(constraint, listener);
        }

        @ForType(Filter.class)
        interface FilterReflector {
            @Direct
            void filter(CharSequence constraint, Filter.FilterListener listener);
        }
    }
}
