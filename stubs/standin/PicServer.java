/*
 * Stand-in for the game's picture service (outside server): the part of PictureService's HTTP server that serves the
 * files under stubs/standin/pic/ (gift icons under /gift/, voice files under /voice/).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class PicServer implements HttpHandler {
    static final File ROOT = new File("stubs/standin/pic");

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
