/*
 * Goes through the application's ContentResolver, as another app would, to insert a city and a
 * weather row, update, query and delete them. It also checks that an update without a row id in
 * its URI is refused.
 */
package com.cmcm.weather.contentprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Another app reads and writes the weather provider through a ContentResolver. */
@RunWith(RobolectricTestRunner.class)
public class WeatherContentProviderTest {
    private static final Uri CITIES = Uri.parse("content://com.cmcm.weather.provider/cities");
    private static final Uri CITY_WEATHER = Uri.parse("content://com.cmcm.weather.provider/city_weather");

    @Test
    public void insertQueryUpdateDelete() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

        ContentValues city = new ContentValues();
        city.put("name", "Oslo");
        city.put("city_id", 42);
        // The returned URI ends in the new row's id, which must be positive.
        Uri cityUri = resolver.insert(CITIES, city);
        assertTrue(ContentUris.parseId(cityUri) > 0);

        ContentValues weather = new ContentValues();
        weather.put("city_id", 42);
        weather.put("city_name", "Oslo");
        weather.put("temperature", 7);
        // rowUri carries this weather row's id and is used for the update and for the first
        // delete.
        Uri rowUri = resolver.insert(CITY_WEATHER, weather);

        ContentValues warmer = new ContentValues();
        warmer.put("temperature", 9);
        // The test expects one row changed although no row has city_id 0, so here the id in the
        // URI picks the row.
        assertEquals(1, resolver.update(rowUri, warmer, "city_id = 0", null));

        try (Cursor c = resolver.query(CITY_WEATHER, new String[] {"city_name", "temperature"},
                "city_id = ?", new String[] {"42"}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Oslo", c.getString(0));
            assertEquals(9, c.getInt(1));
        }

        assertEquals(1, resolver.delete(rowUri, null, null));
        // The city row is removed by selection, with its id bound through the argument array.
        assertEquals(1, resolver.delete(CITIES, "city_id = ?", new String[] {"42"}));
        // With the only weather row deleted, an unfiltered query must come back empty.
        try (Cursor c = resolver.query(CITY_WEATHER, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
    }

    /**
     * An update on the whole table URI, which carries no id, must throw IllegalArgumentException.
     */
    @Test(expected = IllegalArgumentException.class)
    public void updateNeedsAnIdUri() {
        RuntimeEnvironment.getApplication().getContentResolver()
                .update(CITY_WEATHER, new ContentValues(), null, null);
    }
}
