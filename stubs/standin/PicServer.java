/*
 * Stand-in for the game's picture service (outside server): a plain HTTP file service at network.down.pic.url of
 * config.properties that serves the files under stubs/standin/pic/ (gift icons under /gift/, voice files under /voice/).
 */
package standin;

import com.evteza.GoldenFlower.util.Config;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class PicServer implements HttpHandler {
    static final File ROOT = new File("stubs/standin/pic");

    /** Listens on the host and port of network.down.pic.url; a port already taken is left to its service. */
    static void start() {
        URI uri = URI.create(Config.getString("network.down.pic.url"));
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
            server.createContext("/", new PicServer());
            server.start();
        } catch (IOException e) {
            System.out.println("picture service not started: " + e);
        }
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(ROOT, path);
        byte[] body = null;
        if (!path.contains("..") && file.isFile()) {
            body = Files.readAllBytes(file.toPath());
        }
        exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
        if (body != null) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
        }
        exchange.close();
    }
}
