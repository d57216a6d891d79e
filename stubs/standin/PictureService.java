/*
 * Stand-in for the game's picture server (outside code that is not rebuilt): serves each user's own picture at
 * <network.down.pic.url>avatar/<id / 100000>/<id>.jpg over HTTP on this machine, a plain placeholder (a square in a
 * colour of the user's own), with Last-Modified so that the app's If-Modified-Since gets 304 once it has the picture.
 */
package standin;

import com.evteza.GoldenFlower.util.Config;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class PictureService {

    private static final Pattern AVATAR = Pattern.compile("/avatar/(\\d+)/(\\d+)\\.jpg");
    private static final int SIZE = 64;

    /** Pictures do not change while the service runs: this is when they were made (whole seconds, as HTTP dates). */
    private static final long MADE = System.currentTimeMillis() / 1000 * 1000;

    private PictureService() {
    }

    static void start() {
        URI base = URI.create(Config.getString("network.down.pic.url"));
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
            server.createContext("/", PictureService::serve);
            server.createContext("/gift/", new PicServer());
            server.createContext("/voice/", new PicServer());
            server.start();
        } catch (IOException e) {
            throw new IllegalStateException("picture service on " + base, e);
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        if (ProfileService.serveAvatar(exchange)) {
            return;
        }
        Matcher m = AVATAR.matcher(exchange.getRequestURI().getPath());
        long id = m.matches() ? Long.parseLong(m.group(2)) : -1;
        if (id < 0 || Long.parseLong(m.group(1)) != id / 100000) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        http.setTimeZone(TimeZone.getTimeZone("GMT"));
        String since = exchange.getRequestHeaders().getFirst("If-Modified-Since");
        boolean unchanged = false;
        if (since != null) {
            try {
                unchanged = http.parse(since).getTime() >= MADE;
            } catch (java.text.ParseException e) {
                unchanged = false;
            }
        }
        exchange.getResponseHeaders().set("Last-Modified", http.format(new Date(MADE)));
        if (unchanged) {
            exchange.sendResponseHeaders(304, -1);
            exchange.close();
            return;
        }
        byte[] picture = png((int) (id * 2654435761L) & 0xFFFFFF);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, picture.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(picture);
        }
    }

    /** A SIZE x SIZE picture in one colour (0xRRGGBB). */
    static byte[] png(int rgb) throws IOException {
        byte[] raw = new byte[SIZE * (1 + 3 * SIZE)];
        for (int y = 0, i = 0; y < SIZE; y++) {
            raw[i++] = 0;
            for (int x = 0; x < SIZE; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            packed.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(SIZE).putInt(SIZE).put(new byte[] { 8, 2, 0, 0, 0 }).array());
        chunk(out, "IDAT", packed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes("US-ASCII");
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(name);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
