// Part of the ad SDK stand-in: serves the plain ads' image files over loopback HTTP, the way an ad
// network serves its images, so the app's image download queue fetches them like any ad image.
package com.cmcm.adsdk.nativead;

import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ImageServer {
    private static final Map<String, File> published = new ConcurrentHashMap<>();
    private static HttpServer server;

    private ImageServer() {
    }

    /** Serves the file under its name from now on and returns its URL. */
    static synchronized String publish(File file) throws IOException {
        if (server == null) {
            InetSocketAddress loopback = new InetSocketAddress(InetAddress.getLoopbackAddress(), 0);
            server = HttpServer.create(loopback, 0);
            server.createContext("/", ImageServer::answer);
            server.start();
        }
        published.put(file.getName(), file);
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/"
                + file.getName();
    }

    private static void answer(HttpExchange exchange) throws IOException {
        File file = published.get(exchange.getRequestURI().getPath().substring(1));
        byte[] body = file != null && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        Log.d("AdSdkStandIn", exchange.getRequestURI() + (body == null ? " missing" : " served"));
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }
}
