// Stands in for the weather service (city-info JSON and its icons) and the run-init service the app
// calls by hostname; the app reaches it through the JVM's http.proxyHost/http.proxyPort.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Answers by path, whatever the host, from the data folder (stubs/server/data under the working
 * directory, or the system property stub.data): GET /data/cityinfo/ID.html (data/cityinfo/ID.html,
 * 404 for an unknown city), /m/i/weatherpic/29x20/NAME (data/icons/NAME) and /api/run/init
 * (data/init.json). Run: java stubs/server/StubServer.java [port] (default 8765); in a test:
 * StubServer.start(0) gives the bound port, StubServer.stop() ends it.
 */
public class StubServer {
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
        Path data = Paths.get(System.getProperty("stub.data", "stubs/server/data"));
        // Through a proxy the request line carries the absolute URL; its path is what counts.
        String path = exchange.getRequestURI().getPath();
        Path file = null;
        String type = "application/json";
        if (path.startsWith(CITY) && path.endsWith(".html")) {
            // UTF-8 bytes with no charset named, as the app decodes them (ISO-8859-1, then UTF-8).
            file = data.resolve("cityinfo").resolve(path.substring(CITY.length()));
            type = "text/html";
        } else if (path.startsWith(ICON)) {
            file = data.resolve("icons").resolve(path.substring(ICON.length()));
            type = path.endsWith(".png") ? "image/png" : "image/gif";
        } else if (path.equals("/api/run/init")) {
            file = data.resolve("init.json");
        }
        if (file == null || path.contains("..") || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
