/*
 * Stand-in for the game's servers (outside code that is not rebuilt): one program on this machine, at the host and
 * ports in the app's config.properties, that lets the app's code run. Its services answer from its own records.
 */
package standin;

import com.evteza.GoldenFlower.util.Config;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.Consumer;

public class StandInServer {

    private static boolean started;

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    /** Listens at network.login.host on the port of the setting and serves each connection on a thread of its own. */
    static void listen(String portKey, Consumer<Socket> serve) throws IOException {
        final ServerSocket server = new ServerSocket(Config.getInt(portKey), 50,
                InetAddress.getByName(Config.getString("network.login.host")));
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    Thread client = new Thread(() -> serve.accept(socket), "standin client");
                    client.setDaemon(true);
                    client.start();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }, "standin " + portKey);
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts every service once; later calls do nothing. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        RankService.install();
        FriendService.install();
        ActivityService.install();
        HelpService.install();
        ShopService.install();
        RoomService.install();
        ChargeService.install();
        try {
            LobbyService.getInstance().start();
            ProfileService.install();
            MessageService.install();
        } catch (IOException e) {
            throw new IllegalStateException("stand-in lobby service", e);
        }
        PictureService.start();
        try {
            LoginService.start();
        } catch (IOException e) {
            throw new IllegalStateException("stand-in login service", e);
        }
        try {
            SlotService.start();
        } catch (IOException e) {
            throw new IllegalStateException("stand-in slot service", e);
        }
        try {
            TableService.start();
        } catch (IOException e) {
            throw new IllegalStateException("stand-in table service", e);
        }
    }
}
