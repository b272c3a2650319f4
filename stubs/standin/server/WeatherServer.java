/*
 * Stand-in for the forecast server: one small loopback HTTP server that answers, by path, every
 * request the app and its weather library build (forecast, city search, reverse lookup of a point,
 * animation frame packs), computing each answer from the cities in its data file.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Start with {@link #start()} (a free port on 127.0.0.1) and point the app at {@link #getBaseUrl()}
 * through the system property {@code weather.server}. The data file is
 * {@code stubs/standin/server/cities.csv} unless the system property {@code weather.server.data}
 * names another.
 */
public class WeatherServer {

    /** One row of the data file. */
    record City(String code, String name, String nameZh, String region, String country,
                double lat, double lon, ZoneId zone, double temp, double swing, double humidity,
                double wind, double pressure, int weather, double aqi) {
    }

    private static final Pattern POINT = Pattern.compile("\"?\\b(lat|lon|lng)\"?\\s*[=:]\\s*\"?(-?[0-9.]+(?:[eE]-?[0-9]+)?)");

    private final Path dataFile;
    private final int port;
    private List<City> cities;
    private HttpServer server;

    public WeatherServer() {
        this(Paths.get(System.getProperty("weather.server.data", "stubs/standin/server/cities.csv")), 0);
    }

    public WeatherServer(Path dataFile, int port) {
        this.dataFile = dataFile;
        this.port = port;
    }

    /** Reads the data file, starts serving and returns the base URL, e.g. http://127.0.0.1:41234. */
    public synchronized String start() throws IOException {
        if (server == null) {
            cities = readCities(dataFile);
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            server.createContext("/", this::handle);
            server.start();
        }
        return getBaseUrl();
    }

    public synchronized String getBaseUrl() {
        return server == null ? null : "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        WeatherServer s = new WeatherServer(
                Paths.get(System.getProperty("weather.server.data", "stubs/standin/server/cities.csv")),
                args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.start());
    }

    static List<City> readCities(Path file) throws IOException {
        List<City> list = new ArrayList<>();
        String[] header = null;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split(",", -1);
            if (header == null) {
                header = f;
                continue;
            }
            Map<String, String> r = new HashMap<>();
            for (int i = 0; i < header.length && i < f.length; i++) {
                r.put(header[i].trim(), f[i].trim());
            }
            list.add(new City(r.get("code"), r.get("name"), r.get("name_zh"), r.get("region"), r.get("country"),
                    num(r, "lat"), num(r, "lon"), ZoneId.of(r.get("tz")), num(r, "temp"), num(r, "swing"),
                    num(r, "humidity"), num(r, "wind"), num(r, "pressure"), (int) num(r, "weather"), num(r, "aqi")));
        }
        return list;
    }

    private static double num(Map<String, String> row, String key) {
        return Double.parseDouble(row.get(key));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.equals("/api/forecasts")) {
                City c = find(q.get("cc"));
                Object answer = c == null ? Map.of("rc", 0, "forecast", Map.of())
                        : Forecast.build(c, Instant.now());
                // The library URL-decodes the whole body before parsing it, so '%' and '+' go encoded.
                send(ex, 200, json(answer).replace("%", "%25").replace("+", "%2B"));
            } else if (path.equals("/api/city/search")) {
                send(ex, 200, json(search(q.get("cn"), q.get("locale"))));
            } else if (path.equals("/api/city/locate")) {
                Map<String, String> p = new HashMap<>();
                Matcher m = POINT.matcher(ex.getRequestURI().getRawQuery() + "&" + body);
                while (m.find()) {
                    p.put(m.group(1), m.group(2));
                }
                String lat = p.get("lat");
                String lon = p.getOrDefault("lon", p.get("lng"));
                if (lat == null || lon == null || cities.isEmpty()) {
                    send(ex, 400, "");
                } else {
                    City c = nearest(Double.parseDouble(lat), Double.parseDouble(lon));
                    send(ex, 200, json(location(c, q.getOrDefault("locale", q.get("lang")))));
                }
            } else if (path.startsWith("/static/res/") && path.endsWith(".zip")
                    && FramePacks.frames(FramePacks.packName(path)) != null) {
                byte[] zip = FramePacks.zip(FramePacks.packName(path));
                ex.getResponseHeaders().set("Content-Type", "application/zip");
                ex.sendResponseHeaders(200, zip.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(zip);
                }
            } else {
                send(ex, 404, "");
            }
        } catch (RuntimeException e) {
            send(ex, 500, "");
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).trim(),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8).trim());
                }
            }
        }
        return map;
    }

    private City find(String code) {
        for (City c : cities) {
            if (c.code().equals(code)) {
                return c;
            }
        }
        return null;
    }

    /** Cities whose English or Chinese name starts with the text come first, then those containing it. */
    private List<Object> search(String name, String locale) {
        List<Object> prefix = new ArrayList<>();
        List<Object> inside = new ArrayList<>();
        String n = name == null ? "" : name.trim().toLowerCase(Locale.ROOT);
        if (!n.isEmpty()) {
            for (City c : cities) {
                String en = c.name().toLowerCase(Locale.ROOT);
                if (en.startsWith(n) || c.nameZh().startsWith(n)) {
                    prefix.add(location(c, locale));
                } else if (en.contains(n) || c.nameZh().contains(n)) {
                    inside.add(location(c, locale));
                }
            }
        }
        prefix.addAll(inside);
        return prefix;
    }

    private City nearest(double lat, double lon) {
        City best = null;
        double bestDistance = Double.MAX_VALUE;
        for (City c : cities) {
            double a = Math.pow(Math.sin(Math.toRadians(c.lat() - lat) / 2), 2) + Math.cos(Math.toRadians(lat))
                    * Math.cos(Math.toRadians(c.lat())) * Math.pow(Math.sin(Math.toRadians(c.lon() - lon) / 2), 2);
            double d = 2 * Math.asin(Math.sqrt(a));
            if (d < bestDistance) {
                bestDistance = d;
                best = c;
            }
        }
        return best;
    }

    /** A city in the keys WeatherJsonParser.parseLocation reads; "x" is the Chinese name for zh locales. */
    private static Map<String, Object> location(City c, String locale) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cc", c.code());
        m.put("c", c.name() + (c.region().equals(c.name()) ? "" : ", " + c.region()) + ", " + c.country());
        if (locale != null && locale.toLowerCase(Locale.ROOT).startsWith("zh")) {
            m.put("x", c.nameZh());
        }
        m.put("s", c.region());
        m.put("sc", c.country());
        m.put("tz", c.zone().getId());
        m.put("locale", locale == null ? "EN_US" : locale);
        return m;
    }

    /** Writes maps, lists, strings and numbers as JSON, non-ASCII characters as \\u escapes. */
    static String json(Object o) {
        StringBuilder sb = new StringBuilder();
        if (o instanceof Map<?, ?> map) {
            sb.append('{');
            for (Map.Entry<?, ?> e : map.entrySet()) {
                sb.append(sb.length() > 1 ? "," : "").append(json(String.valueOf(e.getKey())))
                        .append(':').append(json(e.getValue()));
            }
            sb.append('}');
        } else if (o instanceof List<?> list) {
            sb.append('[');
            for (Object item : list) {
                sb.append(sb.length() > 1 ? "," : "").append(json(item));
            }
            sb.append(']');
        } else if (o instanceof String s) {
            sb.append('"');
            for (char ch : s.toCharArray()) {
                if (ch == '"' || ch == '\\') {
                    sb.append('\\').append(ch);
                } else if (ch < 0x20 || ch > 0x7e) {
                    sb.append(String.format("\\u%04x", (int) ch));
                } else {
                    sb.append(ch);
                }
            }
            sb.append('"');
        } else {
            sb.append(o);
        }
        return sb.toString();
    }
}
