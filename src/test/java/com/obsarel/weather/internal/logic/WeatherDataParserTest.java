/*
 * Feeds WeatherDataParser hand-written JSON for the city code GB00001 and checks what it accepts,
 * flags as missing and skips. The JSON is written with single quotes, which parse() turns into
 * double quotes, so no test text may hold a literal single quote. FULL_DAY is one day with every
 * daily field filled in and is also used by WeatherManagerTest. Results are read after a parse
 * through getDailyList, getHourlyList, getSunPhaseTime and getAlertList.
 */
package com.obsarel.weather.internal.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The forecast parser on missing and malformed fields. */
@RunWith(RobolectricTestRunner.class)
public class WeatherDataParserTest {
    /**
     * Numbers sent as strings are read as numbers: aqi '40' gives 40, rh '70' gives humidity 70,
     * v_km '10' gives precipitation 10, and up, in seconds, gives an update time of 1700000000000
     * ms.
     */
    static final String FULL_DAY = "{'date':'2026-01-01','wc':[24],'wctd':[26],'tn':5,'tl':9,'th':2,'aqi':'40',"
            + "'kph':['12'],'mph':['7'],'fl':'4','rh':'70','v_km':'10','wd':[3],'p_mb':'1012','up':'1700000000'}";

    private static boolean parse(WeatherDataParser parser, String json) {
        // Swaps every single quote for a double quote and parses for the fixed code GB00001.
        return parser.parse(json.replace('\'', '"'), "GB00001");
    }

    @Test
    public void answerWithoutTheCitysDaysIsRejected() {
        // Truncated JSON is rejected instead of being partly used.
        assertFalse(parse(new WeatherDataParser(), "{'rc':1,"));
        // A reply with rc but no forecast section is rejected.
        assertFalse(parse(new WeatherDataParser(), "{'rc':1}"));
        // Days for the city without rc are still rejected.
        assertFalse(parse(new WeatherDataParser(), "{'forecast':{'GB00001':[" + FULL_DAY + "]}}"));
        // Days only for another city do not count.
        assertFalse(parse(new WeatherDataParser(), "{'rc':1,'forecast':{'CN10101':[" + FULL_DAY + "]}}"));
        // A day with only wc is dropped, as the next test shows, which leaves the city no days and
        // so the parse fails.
        assertFalse(parse(new WeatherDataParser(), "{'rc':1,'forecast':{'GB00001':[{'wc':[24]}]}}"));
        // The code may come URL-encoded twice; it is decoded until it matches the answer's key.
        assertTrue(new WeatherDataParser().parse(("{'rc':1,'forecast':{'X/1':[" + FULL_DAY + "]}}")
                .replace('\'', '"'), "X%252F1"));
    }

    @Test
    public void missingDailyFieldsAreFlaggedAndMalformedOnesSkipped() {
        WeatherDataParser parser = new WeatherDataParser();
        assertTrue(parse(parser, "{'rc':1,'forecast':{'GB00001':[" + FULL_DAY + ","
                + "{'date':'2026-01-02','aqi':'bad','rh':'-5','v_km':'wet','up':'soon'},{'wc':[24]}]}}"));
        // Of the three days, the one with only wc is dropped, which leaves 2.
        assertEquals(2, parser.getDailyList().size());

        // The full day must report no field as missing.
        WeatherDailyData full = (WeatherDailyData) parser.getDailyList().get(0);
        assertFalse(full.getWeatherTypesMissing() || full.getCurrentTempMissing() || full.getHighTempMissing()
                || full.getLowTempMissing() || full.getFeelsLikeMissing() || full.getHumidityMissing()
                || full.getPressureMissing());
        assertEquals(40, full.getAqi());
        assertEquals(70, full.getHumidity());
        assertEquals(10f, full.getPrecipitation(), 0f);
        // The update time is seconds times 1000.
        assertEquals(1700000000000L, full.getUpdateTime());

        WeatherDailyData sparse = (WeatherDailyData) parser.getDailyList().get(1);
        // The sparse day's missing fields are all flagged, not just filled with defaults.
        assertTrue(sparse.getWeatherTypesMissing() && sparse.getCurrentTempMissing() && sparse.getHighTempMissing()
                && sparse.getLowTempMissing() && sparse.getFeelsLikeMissing() && sparse.getHumidityMissing()
                && sparse.getPressureMissing());
        WeatherDailyData unset = new WeatherDailyData();
        // Malformed values such as 'bad' and 'soon' are skipped, so the fields keep a fresh
        // WeatherDailyData's defaults.
        assertEquals(unset.getAqi(), sparse.getAqi());
        assertEquals(unset.getPrecipitation(), sparse.getPrecipitation(), 0f);
        assertEquals(unset.getUpdateTime(), sparse.getUpdateTime());
    }

    @Test
    public void hourlySunAndAlertsAreReadFromTheirSections() {
        WeatherDataParser parser = new WeatherDataParser();
        // The hourly, sun-phase and alert sections are each keyed by the same city code as the
        // forecast.
        assertTrue(parse(parser, "{'rc':1,'forecast':{'GB00001':[" + FULL_DAY + "]},"
                + "'hourly_forecast':{'GB00001':[{'h':'7','wc':[26],'tm':12,'uvi':3,'wd':[1],'ws':[2]},{'h':'x'}]},"
                + "'sun_phase':{'GB00001':{'sr':'06:10'}},"
                + "'alert_list':{'GB00001':[{'al':2,'pt':'1700000000','desc':' Wind\\nGusts '},"
                + "{'al':1,'pt':'soon'}]}}"));

        WeatherHourlyData hour = (WeatherHourlyData) parser.getHourlyList().get(0);
        assertEquals(7, hour.getStartHour());
        assertEquals(12, hour.getTemperature());
        assertFalse(hour.getUvIndexMissing() || hour.getWindDirectionsMissing() || hour.getWindLevelsMissing());
        WeatherHourlyData bare = (WeatherHourlyData) parser.getHourlyList().get(1);
        // The hour 'x' cannot be parsed, so the start hour keeps its default.
        assertEquals(new WeatherHourlyData().getStartHour(), bare.getStartHour());
        assertTrue(bare.getUvIndexMissing() && bare.getWindDirectionsMissing() && bare.getWindLevelsMissing());

        // Sun phase without its "td" day is left out.
        assertNull(parser.getSunPhaseTime());

        WeatherAlertData alert = (WeatherAlertData) parser.getAlertList().get(0);
        assertEquals(2, alert.getLevel());
        // The JSON escape \n becomes a newline, which is turned into a tab, and the surrounding
        // spaces are trimmed.
        assertEquals("Wind\tGusts", alert.getDescription());
        // The publish time stays in seconds, unlike the daily update time.
        assertEquals(1700000000L, alert.getPublishTime());
        // An end time after the publish time is derived when pt parses.
        assertTrue(alert.getEndTime() > alert.getPublishTime());
        // An alert whose pt cannot be parsed gets an end time of 0.
        assertEquals(0L, ((WeatherAlertData) parser.getAlertList().get(1)).getEndTime());
    }
}
