/*
 * Stand-in for the forecast server: computes the forecast answer for one city, in the keys the
 * library's WeatherDataParser and WeatherJsonParser read, from the city's base figures, the date and
 * the hour (seasonal and daily curves, sun position, and a repeatable per-day variation).
 */
package standin.server;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Forecast {

    /** Clear, few clouds, cloudy, overcast, light, moderate and heavy rain (KWeatherType codes). */
    private static final int[] RAIN = {24, 26, 29, 31, 11, 9, 7};
    /** The same wetness levels when it is freezing: light, moderate and heavy snow. */
    private static final int[] SNOW = {24, 26, 29, 31, 50, 48, 42};
    private static final String[] TEXT = {"Clear", "Partly cloudy", "Cloudy", "Overcast", "Light rain",
            "Rain", "Heavy rain"};
    private static final int DAYS = 15;
    private static final int HOURS = 48;

    private Forecast() {
    }

    static Map<String, Object> build(WeatherServer.City c, Instant now) {
        ZonedDateTime local = now.atZone(c.zone()).truncatedTo(ChronoUnit.HOURS);
        LocalDate today = local.toLocalDate();
        long published = now.getEpochSecond() / 900 * 900;
        List<Object> daily = new ArrayList<>();
        for (int i = 0; i < DAYS; i++) {
            LocalDate d = today.plusDays(i);
            int level = level(c, d, 1);
            double kph = wind(c, d, 12);
            int high = (int) Math.round(temp(c, d, 15));
            int low = (int) Math.round(temp(c, d, 3));
            int current = (int) Math.round(temp(c, d, i == 0 ? local.getHour() : 12));
            int humidity = (int) clamp(c.humidity() + 4 * (level - 2) + 6 * noise(c, d, 4), 10, 100);
            Map<String, Object> day = new LinkedHashMap<>();
            day.put("date", d.toString());
            int code = code(c, d, 1);
            String text = code >= 16 && code <= 23 ? "Thunderstorms" : isSnow(code) ? "Snow" : TEXT[level];
            day.put("d", text + ", " + low + " to " + high + " C");
            day.put("wc", List.of(code));
            day.put("wctd", List.of(code(c, d, 2)));
            day.put("tn", current);
            day.put("tl", high);   // the library shows "tl" as the day's high
            day.put("th", low);    // and "th" as its low
            day.put("aqi", String.valueOf(Math.max(1, Math.round(c.aqi() * (1 + 0.35 * noise(c, d, 8))
                    * (level >= 4 ? 0.6 : 1)))));
            day.put("kph", List.of(String.valueOf(Math.round(kph))));
            day.put("mph", List.of(String.valueOf(Math.round(kph / 1.609))));
            day.put("fl", String.valueOf(Math.round(current - (current < 10 ? kph / 8 : 0)
                    + (current > 20 && humidity > 60 ? (humidity - 60) / 8.0 : 0))));
            day.put("rh", String.valueOf(humidity));
            day.put("v_km", String.valueOf(Math.max(1, 20 - 3 * level)));
            day.put("wd", List.of(direction(c, d)));
            day.put("p_mb", String.valueOf(Math.round(c.pressure() - 2 * (level - 2) + 4 * noise(c, d, 7))));
            day.put("up", String.valueOf(published));
            daily.add(day);
        }
        List<Object> hourly = new ArrayList<>();
        for (int i = 0; i < HOURS; i++) {
            ZonedDateTime t = local.plusHours(i);
            LocalDate d = t.toLocalDate();
            int h = t.getHour();
            double[] sun = sun(c, d);
            boolean daytime = h * 60 >= sun[0] && h * 60 < sun[1];
            // Before sunrise it is still the night that followed the day before.
            LocalDate night = h * 60 < sun[0] ? d.minusDays(1) : d;
            int level = daytime ? level(c, d, 1) : level(c, night, 2);
            double kph = wind(c, d, h);
            double tm = temp(c, d, h);
            double height = Math.max(0, Math.sin(Math.PI * (h * 60 + 30 - sun[0]) / (sun[1] - sun[0])));
            Map<String, Object> hour = new LinkedHashMap<>();
            hour.put("h", String.valueOf(h));
            hour.put("wc", List.of(daytime ? code(c, d, 1) : code(c, night, 2)));
            hour.put("tm", (int) Math.round(tm));
            hour.put("tm_f", (int) Math.round(tm * 9 / 5 + 32));
            hour.put("uvi", (int) Math.round(uvMax(c, d) * height * (1 - 0.12 * level)));
            hour.put("wd", List.of(direction(c, d)));
            hour.put("ws", List.of(beaufort(kph)));
            hour.put("mph", List.of(String.valueOf(Math.round(kph / 1.609))));
            hour.put("kph", List.of(String.valueOf(Math.round(kph))));
            hour.put("pop", String.valueOf((int) clamp(new int[] {0, 5, 10, 20, 60, 80, 90}[level]
                    + 8 * noise(c, d, 20 + h), 0, 100)));
            hourly.add(hour);
        }
        double[] sun = sun(c, today);
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("rc", 1);
        root.put("forecast", Map.of(c.code(), daily));
        root.put("hourly_forecast", Map.of(c.code(), hourly));
        root.put("sun_phase", Map.of(c.code(), Map.of("td", Map.of("sr", clock(sun[0]), "ss", clock(sun[1])))));
        root.put("alert_list", Map.of(c.code(), alerts(c, today, published)));
        return root;
    }

    /** Alerts for today, raised by today's computed weather (US-style alert type codes 100-118). */
    private static List<Object> alerts(WeatherServer.City c, LocalDate today, long published) {
        List<Object> list = new ArrayList<>();
        int code = code(c, today, 1);
        double high = temp(c, today, 15);
        double kph = wind(c, today, 15);
        if (code >= 16 && code <= 23) {
            list.add(alert(109, 3, published, "Severe thunderstorm warning",
                    "Thunderstorms with heavy rain and lightning are expected in " + c.name() + " today."));
        } else if (code >= 40 && code <= 49) {
            list.add(alert(105, 3, published, "Winter storm warning",
                    "Snow and icy roads are expected in " + c.name() + " today."));
        } else if (code <= 8) {
            list.add(alert(106, 2, published, "Flood watch",
                    "Heavy rain may flood low-lying areas of " + c.name() + " today."));
        }
        if (high >= 35) {
            list.add(alert(110, high >= 40 ? 4 : 3, published, "Excessive heat warning",
                    "Highs near " + Math.round(high) + " C in " + c.name() + " today. Drink water and stay out of the sun."));
        }
        if (kph >= 40) {
            list.add(alert(108, 2, published, "Wind advisory",
                    "Winds up to " + Math.round(kph) + " km/h in " + c.name() + " today."));
        }
        return list;
    }

    private static Map<String, Object> alert(int type, int level, long published, String title, String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("at", type);
        m.put("al", level);
        m.put("pt", String.valueOf(published));
        m.put("et", String.valueOf(published + 86400));
        m.put("tt", title);
        m.put("desc", text);
        m.put("source", 1);
        return m;
    }

    /** Temperature at an hour of the day, blended towards the next day so midnight has no step. */
    private static double temp(WeatherServer.City c, LocalDate d, int hour) {
        return ((24 - hour) * curve(c, d, hour) + hour * curve(c, d.plusDays(1), hour)) / 24;
    }

    /** The day's mean plus half its range (smaller when humid or cloudy), peaking at 15:00. */
    private static double curve(WeatherServer.City c, LocalDate d, int hour) {
        double range = (3 + (100 - c.humidity()) * 0.12) * (1 - 0.08 * level(c, d, 1));
        return mean(c, d) + range / 2 * Math.cos(2 * Math.PI * (hour - 15) / 24.0);
    }

    /** The day's mean: the yearly mean, a seasonal curve peaking in late July (late January south), a variation. */
    private static double mean(WeatherServer.City c, LocalDate d) {
        double season = Math.cos(2 * Math.PI * (d.getDayOfYear() - 200) / 365.25) * Math.signum(c.lat() + 1e-9);
        return c.temp() + c.swing() * season + 3 * noise(c, d, 3);
    }

    /** Wetness 0 (clear) to 6 (heavy rain) for the day (part 1) or the night (part 2). */
    private static int level(WeatherServer.City c, LocalDate d, int part) {
        return (int) clamp(levelOf(c.weather()) + Math.round(2 * noise(c, d, part)), 0, 6);
    }

    private static int code(WeatherServer.City c, LocalDate d, int part) {
        int level = level(c, d, part);
        boolean freezing = mean(c, d) <= 1;
        if (level == levelOf(c.weather()) && isSnow(c.weather()) == freezing) {
            return c.weather();
        }
        return freezing ? SNOW[level] : RAIN[level];
    }

    private static int levelOf(int code) {
        if (code == 24 || code == 25) return 0;
        if (code >= 26 && code <= 28) return 1;
        if (code == 29) return 2;
        if ((code >= 30 && code <= 39) || code == 72) return 3;
        if ((code >= 11 && code <= 15) || code == 50 || code == 51 || (code >= 54 && code <= 58)
                || (code >= 62 && code <= 65)) return 4;
        if (code == 9 || code == 10 || code == 48 || code == 49 || code == 53) return 5;
        return 6;
    }

    private static boolean isSnow(int code) {
        return (code >= 40 && code <= 51) || (code >= 55 && code <= 58);
    }

    private static double wind(WeatherServer.City c, LocalDate d, int hour) {
        return Math.max(1, c.wind() * (1 + 0.5 * noise(c, d, 5)) * (0.8 + 0.3 * Math.sin(Math.PI * (hour - 8) / 12)));
    }

    /** The wind direction code the library names (WeatherAdviceText.getWindFromText): 1..8 for N to NW. */
    private static int direction(WeatherServer.City c, LocalDate d) {
        return 1 + (int) ((noise(c, d, 6) + 1) * 4);
    }

    private static int beaufort(double kph) {
        int[] limits = {1, 6, 12, 20, 29, 39, 50, 62, 75, 89, 103, 118};
        int b = 0;
        while (b < limits.length && kph >= limits[b]) {
            b++;
        }
        return b;
    }

    private static double declination(LocalDate d) {
        return -23.44 * Math.cos(2 * Math.PI / 365 * (d.getDayOfYear() + 10));
    }

    /** Highest UV index of a clear day: higher the closer the sun comes to overhead. */
    private static double uvMax(WeatherServer.City c, LocalDate d) {
        return 12.5 * Math.pow(Math.max(0, Math.cos(Math.toRadians(c.lat() - declination(d)))), 2.5);
    }

    /** Sunrise and sunset in minutes after local midnight (NOAA's simple approximation). */
    private static double[] sun(WeatherServer.City c, LocalDate d) {
        double b = 2 * Math.PI * (d.getDayOfYear() - 81) / 364;
        double equation = 9.87 * Math.sin(2 * b) - 7.53 * Math.cos(b) - 1.5 * Math.sin(b);
        double lat = Math.toRadians(c.lat());
        double dec = Math.toRadians(declination(d));
        double cos = (Math.sin(Math.toRadians(-0.833)) - Math.sin(lat) * Math.sin(dec)) / (Math.cos(lat) * Math.cos(dec));
        double halfDay = 4 * Math.toDegrees(Math.acos(clamp(cos, -1, 1)));
        double noon = 720 - 4 * c.lon() - equation
                + c.zone().getRules().getOffset(d.atTime(12, 0)).getTotalSeconds() / 60.0;
        return new double[] {clamp(noon - halfDay, 0, 1439), clamp(noon + halfDay, 1, 1439)};
    }

    private static String clock(double minutes) {
        int m = (int) Math.round(minutes);
        return String.format("%02d:%02d", m / 60, m % 60);
    }

    private static double clamp(double v, double min, double max) {
        return Math.max(min, Math.min(max, v));
    }

    /** A repeatable value in [-1, 1) for the city, the date and a salt. */
    private static double noise(WeatherServer.City c, LocalDate d, int salt) {
        long z = c.code().hashCode() * 0x9E3779B97F4A7C15L + d.toEpochDay() * 0xBF58476D1CE4E5B9L + salt * 0x94D049BB133111EBL;
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        z ^= z >>> 31;
        return (z >>> 11) * 0x1.0p-53 * 2 - 1;
    }
}
