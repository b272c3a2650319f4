/*
 * Drives the app's main screen in Robolectric against a local weather server to check one city's
 * page: the title and current temperature, which forecast cards are visible, the redraw after a
 * settings change, a rebuild of the card list, and the sports life index. The server is started
 * once for the class and its address put in the weather.server property before any test opens the
 * page. openLondon places the device at London's coordinates and returns the page only after the
 * forecast has arrived, so today() reads the same data the page drew from.
 */
package com.obsarel.weather.internal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcm.weather.service.WeatherManager;
import com.cmcm.weather.tools.AppLaunch;
import com.cmcm.weather.tools.FreshProcess;
import com.cmcm.weather.tools.MainScreen;
import com.obsarel.weather.StringIds;
import com.obsarel.weather.ViewIds;
import com.obsarel.weather.event.WeatherEventManager;
import com.obsarel.weather.internal.logic.WeatherJsonParser;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.ui.hourly.WeatherHourlyCardView;
import com.obsarel.weather.internal.ui.lifeindex.LifeIndexCard;
import com.obsarel.weather.internal.ui.lifeindex.WeatherLifeIndexCardView;
import com.obsarel.weather.runtime.ServiceRegistry;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalDate;
import java.util.List;

import standin.server.WeatherServer;

/** A city's page shows its name and its forecast in cards, in the unit the settings hold. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshProcess.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeatherPageTest {
    /**
     * Shared by every test in the class; started before the first test and stopped after the last.
     */
    private static WeatherServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new WeatherServer();
        // start() returns the server's address, which the app reads from this property, so it must
        // be set before any screen is opened.
        System.setProperty("weather.server", server.start());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static View openLondon() throws Exception {
        // The coordinates are London's; the first test expects the page title to become London.
        AppLaunch.setDeviceLocation(51.50, -0.12);
        Activity main = MainScreen.start();
        // Fails the test if no forecast has arrived within 30000 ms, so callers can read forecast
        // data at once.
        assertTrue(AppLaunch.waitForForecast(main, 30000));
        return MainScreen.currentPage(main);
    }

    private static WeatherDailyData today() {
        // Index 0 of the provider's daily forecasts is the value the page's temperature is
        // compared with; this holds only after openLondon has waited for the forecast.
        return ServiceRegistry.getInstance().getDataProvider().getDailyForecasts("-", 10)[0];
    }

    private static String temperature(View page) {
        // Reads the real-time temperature as displayed, a bare number compared against
        // String.valueOf of an int.
        return ((TextView) page.findViewById(ViewIds.obsarel_weather_card_real_time_weather_view_temperature))
                .getText().toString();
    }

    @Test
    public void pageShowsTheCityNameAndItsForecastCards() throws Exception {
        View page = openLondon();
        // The title may lag behind the forecast, so it is polled for up to 30000 ms rather than
        // read once.
        assertTrue(MainScreen.idleUntil(() -> "London".equals(MainScreen.title(page)), 30000));
        WeatherDailyData today = today();
        assertEquals(String.valueOf(today.getCurrentTemp()), temperature(page));

        ViewGroup cards = (ViewGroup) page.findViewById(ViewIds.obsarel_weather_layout_card_listview);
        int hourly = 0;
        int lifeIndex = 0;
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i);
            // Hidden cards are skipped, so a card kept in the list but not visible does not count
            // toward either total.
            if (card.getVisibility() == View.VISIBLE) {
                hourly += card instanceof WeatherHourlyCardView ? 1 : 0;
                lifeIndex += card instanceof WeatherLifeIndexCardView ? 1 : 0;
            }
        }
        assertEquals(1, hourly);
        assertEquals(3, lifeIndex);
        List<String> texts = AppLaunch.texts(page);
        assertTrue(texts.contains("Tomorrow"));
        assertTrue(texts.contains("5 days"));
        // The wind label is built with the page's own text helper, so the check follows whatever
        // direction the forecast holds.
        assertTrue(texts.contains("Wind direction " + WeatherAdviceText.getWindFromText(today.getWindDirection())));
        // At least one text must be a whole Celsius value, optionally negative, such as -3°C.
        assertTrue(texts.stream().anyMatch(t -> t.matches("-?\\d+°C")));
    }

    @Test
    public void fahrenheitSettingRedrawsThePageInFahrenheit() throws Exception {
        View page = openLondon();
        // Taken before the change so the expected Fahrenheit value is derived from the Celsius the
        // page first showed.
        int celsius = today().getCurrentTemp();
        try {
            // What the settings screen does when Fahrenheit is picked.
            WeatherManager.getInstance().getSettings().setShowNotification(true);
            // Tells listeners that settings changed; the page is expected to redraw from this
            // event.
            WeatherEventManager.getInstance().onSettingsChanged();
            // Converts and truncates toward zero: 10 gives 50, and -3 gives 26.6 and so 26.
            String expected = String.valueOf((int) (32 + 1.8 * celsius));
            // Polled for up to 5000 ms because the redraw may run later on the main looper.
            assertTrue(MainScreen.idleUntil(() -> expected.equals(temperature(page)), 5000));
            List<String> texts = AppLaunch.texts(page);
            assertTrue(texts.stream().anyMatch(t -> t.matches("-?\\d+°F")));
            // No Celsius text may remain anywhere on the page after the redraw.
            assertTrue(texts.stream().noneMatch(t -> t.contains("°C")));
        } finally {
            // Runs even when an assertion fails, putting the setting back for whatever runs next.
            WeatherManager.getInstance().getSettings().setShowNotification(false);
        }
    }

    /**
     * Position of the first hourly card among all children, visible or not, or -1 when there is
     * none.
     */
    private static int hourlyIndex(ViewGroup cards) {
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (cards.getChildAt(i) instanceof WeatherHourlyCardView) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void aRebuiltCardListKeepsItsAdsAndTheHourlyCardsPlace() throws Exception {
        View page = openLondon();
        LinearLayoutForListView cards = (LinearLayoutForListView) page.findViewById(ViewIds.obsarel_weather_layout_card_listview);
        // Set before the counts are taken so the rebuilt list is compared under the same
        // placement.
        cards.setHourCardDown(true);
        int count = cards.getChildCount();
        int hourly = hourlyIndex(cards);

        // What the page does when it is torn down and its card list built again.
        cards.clearCards();
        cards.loadCards();
        // Re-applied after the rebuild so both snapshots are taken with the same placement.
        cards.setHourCardDown(true);
        assertEquals(count, cards.getChildCount());
        assertEquals(hourly, hourlyIndex(cards));
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /**
     * Builds a one-day forecast dated today through the real JSON parser: the current temperature
     * under tn, the high under tl, the low under th, humidity as a string and a fixed pressure; it
     * returns an array because onWeatherDataLoaded takes a list of days.
     */
    private static WeatherDailyData[] day(int now, int humidity, int high, int low) throws Exception {
        return new WeatherDailyData[] {WeatherJsonParser.parseDaily(new JSONObject()
                .put("date", LocalDate.now().toString()).put("wc", new JSONArray().put(24))
                .put("wctd", new JSONArray().put(24)).put("tn", now).put("tl", high).put("th", low)
                .put("rh", String.valueOf(humidity)).put("p_mb", "1010"))};
    }

    @Test
    public void sportsIndexWeighsHumidityAndTheDaysTemperatureRange() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Built on the application context and inflated with no parent view, so no activity is
        // needed.
        LifeIndexCard sports = new LifeIndexCard(context, 1);
        View card = sports.inflateView(LayoutInflater.from(context), null);
        String suitable = context.getString(StringIds.obsarel_weather_life_index_suitable);
        String notSuitable = context.getString(StringIds.obsarel_weather_life_index_not_suitable);
        // The range of a fine day: 2-4 degrees in winter, 6-8 in summer, 4-6 in spring and autumn.
        int month = LocalDate.now().getMonthValue();
        // December to February gives 3, June to August 7, every other month 5; in April, for
        // example, the first day spans 20 to 25.
        int range = month == 12 || month <= 2 ? 3 : month >= 6 && month <= 8 ? 7 : 5;

        // 27 degrees at 80% humidity is muggy; a clear day of 20 to 20 + range suits outdoor sports.
        sports.onWeatherDataLoaded(day(27, 80, 20 + range, 20), null, null, null);
        assertEquals(notSuitable, text(card, ViewIds.weather_life_index_warming_2));
        assertEquals(suitable, text(card, ViewIds.weather_life_index_warming_3));

        // 17 degrees at 90% humidity rates above the heat index's limit.
        sports.onWeatherDataLoaded(day(17, 90, 20 + range, 20), null, null, null);
        assertEquals(suitable, text(card, ViewIds.weather_life_index_warming_4));
    }
}
