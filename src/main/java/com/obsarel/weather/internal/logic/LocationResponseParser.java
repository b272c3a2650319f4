package com.obsarel.weather.internal.logic;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the city server's answers. The city search answers a JSON array of cities; the reverse
 * lookup answers one city object (or an array, nearest first). Each city is read by
 * WeatherJsonParser.parseLocation.
 */
public class LocationResponseParser {

    /**
     * Returns the located city, or null when the body holds none or does not parse.
     */
    public static LocationInfo parse(String json) {
        try {
            // A null json throws here, is caught, and null is returned.
            String body = json.trim();
            if (body.startsWith("[")) {
                JSONArray cities = new JSONArray(body);
                // An empty array gives null; otherwise only the first, nearest city is used.
                return cities.length() > 0 ? WeatherJsonParser.parseLocation(cities.getJSONObject(0)) : null;
            }
            return WeatherJsonParser.parseLocation(new JSONObject(body));
        } catch (Exception e) {
            WeatherLog.warn("LocationResponseParser", "parse failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Returns the cities of a search answer; throws when the body is not a JSON array.
     */
    public ArrayList<LocationInfo> parseCities(String json) throws Exception {
        JSONArray cities = new JSONArray(json);
        // Keeps the server's order; an empty array gives an empty list.
        ArrayList<LocationInfo> result = new ArrayList<>(cities.length());
        for (int i = 0; i < cities.length(); i++) {
            result.add(WeatherJsonParser.parseLocation(cities.getJSONObject(i)));
        }
        return result;
    }
}
