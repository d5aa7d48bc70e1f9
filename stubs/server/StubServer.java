// Stands in for the weather service (city-info JSON and its icons) and the run-init service the app
// calls by hostname; the app reaches it through the JVM's http.proxyHost/http.proxyPort.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Answers by path, whatever the host: GET /data/cityinfo/ID.html ({"weatherinfo": the city's entry
 * in data/cityinfo.json}, 404 for an unknown city), /m/i/weatherpic/29x20/NAME (data/icons/NAME)
 * and /api/run/init (data/init.json). The data folder is stubs/server/data under the working
 * directory. Run: java stubs/server/StubServer.java [port] (default 8765); in a test:
 * StubServer.start(0) gives the bound port, StubServer.stop() ends it.
 */
public class StubServer {
    private static final Path DATA = Paths.get("stubs", "server", "data");
    private static final String CITY = "/data/cityinfo/";
    private static final String ICON = "/m/i/weatherpic/29x20/";
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("StubServer listening on " + port);
    }

    /** Listens on 127.0.0.1:port (0: any free port) and returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StubServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        // Through a proxy the request line carries the absolute URL; its path is what counts.
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        String type = null;
        if (path.startsWith(CITY) && path.endsWith(".html")) {
            String id = path.substring(CITY.length(), path.length() - ".html".length());
            String city = member(new String(Files.readAllBytes(DATA.resolve("cityinfo.json")), StandardCharsets.UTF_8), id);
            if (city != null) {
                // UTF-8 bytes with no charset named, as the app decodes them (ISO-8859-1, then UTF-8).
                body = ("{\"weatherinfo\":" + city + "}").getBytes(StandardCharsets.UTF_8);
                type = "text/html";
            }
        } else if (path.startsWith(ICON)) {
            String name = path.substring(ICON.length());
            Path file = DATA.resolve("icons").resolve(name);
            if (!name.contains("/") && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
                type = name.endsWith(".png") ? "image/png" : "image/gif";
            }
        } else if (path.equals("/api/run/init")) {
            body = Files.readAllBytes(DATA.resolve("init.json"));
            type = "application/json";
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The JSON text of member key of the top-level object in json, or null if there is none. */
    static String member(String json, String key) {
        int i = skip(json, json.indexOf('{') + 1);
        while (i < json.length() && json.charAt(i) == '"') {
            int keyEnd = stringEnd(json, i);
            int start = skip(json, json.indexOf(':', keyEnd) + 1);
            int end = valueEnd(json, start);
            if (json.substring(i + 1, keyEnd - 1).equals(key)) {
                return json.substring(start, end).trim();
            }
            i = skip(json, end);
            if (i < json.length() && json.charAt(i) == ',') {
                i = skip(json, i + 1);
            }
        }
        return null;
    }

    private static int skip(String s, int i) {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
            i++;
        }
        return i;
    }

    /** i is at a string's opening quote; returns the index after its closing quote. */
    private static int stringEnd(String s, int i) {
        for (i++; s.charAt(i) != '"'; i++) {
            if (s.charAt(i) == '\\') {
                i++;
            }
        }
        return i + 1;
    }

    /** i is at a value's first character; returns the index after its end. */
    private static int valueEnd(String s, int i) {
        int depth = 0;
        for (; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"') {
                i = stringEnd(s, i) - 1;
                if (depth == 0) {
                    return i + 1;
                }
            } else if (c == '{' || c == '[') {
                depth++;
            } else if (c == '}' || c == ']') {
                if (depth == 0) {
                    return i;
                }
                if (--depth == 0) {
                    return i + 1;
                }
            } else if (c == ',' && depth == 0) {
                return i;
            }
        }
        return i;
    }
}
