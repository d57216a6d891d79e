/*
 * Stand-in for the game's servers (outside code that is not rebuilt): one program on this machine, at the host and
 * ports in the app's config.properties, that lets the app's code run. Its services answer from its own records.
 */
package standin;

public class StandInServer {

    private static boolean started;

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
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
        } catch (java.io.IOException e) {
            throw new IllegalStateException("stand-in lobby service", e);
        }
        PictureService.start();
        try {
            LoginService.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("stand-in login service", e);
        }
        try {
            SlotService.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("stand-in slot service", e);
        }
        try {
            TableService.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("stand-in table service", e);
        }
    }
}
