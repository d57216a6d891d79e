/*
 * Stand-in for the game's table server (outside code that is not rebuilt): logs a player in with the session the login
 * server gave him (PlayerStore), seats him at a table of his own with one or two computer players and sends the seats
 * and the players' data from their records; a player who asks to leave is let go. Frames as in the README's wire
 * format; the messages as in game.net.
 */
package standin;


import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class TableService {
    static final int LOGIN = 5001, LOGIN_OK = 5002, LOGIN_ERROR = 5003, ENTER = 6002, SEAT_CHANGE = 6003, PLAYER_DATA = 6004,
            LEAVE = 7006;
    /** Login errors: not the session the login server gave (100); already at a table (110). */
    static final int BAD_SESSION = 100, ELSEWHERE = 110;
    /** The computer players: user ids from 90001 on. */
    static final String[] COMPUTERS = {"电脑阿强", "电脑小红", "电脑老王", "电脑小美"};
    static final int COMPUTER_ID = 90001;

    /** A player's table: who sits in each chair (0-4). */
    public static final class Table {
        public final int tableId;
        public final Player[] chairs = new Player[5];

        Table(int tableId) {
            this.tableId = tableId;
        }
    }

    private static final Map<Integer, Table> tables = new HashMap<Integer, Table>();
    private static final AtomicInteger tableIds = new AtomicInteger(1);
    private static final Random random = new Random();

    /** The table the user sits at, or null. */
    public static synchronized Table tableOf(int userId) {
        return tables.get(userId);
    }

    static void start() throws IOException {
        StandInServer.listen("network.table.port", TableService::serve);
    }

    static void serve(Socket socket) {
        int userId = 0;
        HandDealer dealer = null;
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            while (true) {
                int length = in.readInt();
                int msgId = in.readInt();
                byte[] body = new byte[length - 4];
                in.readFully(body);
                DataInputStream fields = new DataInputStream(new ByteArrayInputStream(body));
                if (msgId == LOGIN && userId == 0) {
                    userId = login(fields, out);
                    if (userId != 0) {
                        dealer = new HandDealer(tableOf(userId), PlayerStore.get(userId), out);
                        dealer.start();
                    }
                } else if (dealer != null && userId != 0 && playHand(dealer, msgId, fields) && msgId != DEAL) {
                    // a move of the hand (a new hand also counts for the treasure boxes, below)
                } else if (msgId == LEAVE && userId != 0) {
                    leave(userId, out);
                    userId = 0;
                    dealer = null;
                } else if (userId != 0) {
                    TableExtras.handle(userId, msgId, fields, out);
                }
            }
        } catch (EOFException e) {
            // the app closed the connection
        } catch (IOException e) {
            if (!socket.isClosed()) {
                e.printStackTrace();
            }
        }
        if (userId != 0) {
            synchronized (TableService.class) {
                tables.remove(userId);
            }
        }
    }

    /** Logs the player in and seats him; his user id, or 0 when the login is refused. */
    static int login(DataInputStream in, DataOutputStream out) throws IOException {
        int userId = in.readInt();
        String sessionId = in.readUTF();
        Player player = PlayerStore.get(userId);
        Table table;
        synchronized (TableService.class) {
            int error = player == null || !sessionId.equals(player.sessionId) ? BAD_SESSION : tables.containsKey(userId) ? ELSEWHERE : 0;
            if (error != 0) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                new DataOutputStream(body).writeInt(error);
                LoginService.send(out, LOGIN_ERROR, body);
                return 0;
            }
            table = seat(player);
            tables.put(userId, table);
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        new DataOutputStream(body).writeInt(userId);
        LoginService.send(out, LOGIN_OK, body);
        sendSeats(table, player, out);
        TableExtras.enter(player, out);
        return userId;
    }

    /** The seats of the player's table (6002, his own first) and their players' data (6004). */
    static void sendSeats(Table table, Player player, DataOutputStream out) throws IOException {
        ByteArrayOutputStream body;
        // The player's own seat first, then the others'; then everyone's data.
        List<Integer> order = new ArrayList<Integer>();
        for (int chair = 0; chair < 5; chair++) {
            if (table.chairs[chair] == player) {
                order.add(0, chair);
            } else if (table.chairs[chair] != null) {
                order.add(chair);
            }
        }
        for (int chair : order) {
            Player p = table.chairs[chair];
            body = new ByteArrayOutputStream();
            DataOutputStream b = new DataOutputStream(body);
            synchronized (p) {
                b.writeInt(p.userId);
                b.writeInt(table.tableId);
                b.writeInt(chair);
                b.writeUTF(p.nickname);
                b.writeInt(p.gold);
            }
            LoginService.send(out, ENTER, body);
        }
        for (int chair : order) {
            sendData(out, table.chairs[chair], chair);
        }
    }

    /** The player moves to a new table of his own (changing tables); null when he sits at none. */
    static synchronized Table reseat(Player player) {
        if (tables.remove(player.userId) == null) {
            return null;
        }
        Table table = seat(player);
        tables.put(player.userId, table);
        return table;
    }

    /** A new table: the player and one or two computer players in chairs drawn at random. */
    static Table seat(Player player) {
        Table table = new Table(tableIds.getAndIncrement());
        List<Integer> chairs = new ArrayList<Integer>();
        List<Integer> computers = new ArrayList<Integer>();
        for (int i = 0; i < 5; i++) {
            chairs.add(i);
        }
        for (int i = 0; i < COMPUTERS.length; i++) {
            computers.add(i);
        }
        Collections.shuffle(chairs, random);
        Collections.shuffle(computers, random);
        table.chairs[chairs.get(0)] = player;
        int count = 1 + random.nextInt(2);
        for (int i = 0; i < count; i++) {
            int c = computers.get(i);
            Player computer = PlayerStore.getOrCreate(COMPUTER_ID + c, COMPUTERS[c]);
            table.chairs[chairs.get(1 + i)] = computer;
        }
        return table;
    }

    /** The player leaves his table: his seat is freed (coins 0, left of his own wish). */
    static void leave(int userId, DataOutputStream out) throws IOException {
        Table table;
        synchronized (TableService.class) {
            table = tables.remove(userId);
        }
        for (int chair = 0; table != null && chair < 5; chair++) {
            if (table.chairs[chair] != null && table.chairs[chair].userId == userId) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                DataOutputStream b = new DataOutputStream(body);
                b.writeInt(chair);
                b.writeInt(0);
                b.writeByte(0);
                LoginService.send(out, SEAT_CHANGE, body);
            }
        }
    }

    // The hands: 7001 a move, 7100 all-in, 7080 fold, 7003 ready for the next hand.
    static final int GAME = 7001, DEAL = 7003, FOLD = 7080, ALL_IN = 7100;

    /** Hands a move of the hand to the dealer; false when the message is no such move. */
    static boolean playHand(HandDealer dealer, int msgId, DataInputStream in) throws IOException {
        if (msgId == GAME) {
            int chair = in.readByte();
            dealer.act(chair, in.available() > 0 ? in.readByte() : -1, in.available() >= 4 ? in.readInt() : 0);
        } else if (msgId == DEAL) {
            if (dealer.over) {
                dealer.start();
            }
        } else if (msgId == FOLD || msgId == ALL_IN) {
            dealer.act(dealer.humanChair(), msgId == FOLD ? 80 : 100, 0);
        } else {
            return false;
        }
        return true;
    }

    /** A player's record (6004). */
    static void sendData(DataOutputStream out, Player p, int chair) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream b = new DataOutputStream(body);
        synchronized (p) {
            b.writeInt(chair);
            b.writeInt(p.gold);
            b.writeInt(p.winCount);
            b.writeInt(p.loseCount);
            b.writeInt(p.experience);
            b.writeInt(p.level);
            b.writeInt(p.rank);
        }
        LoginService.send(out, PLAYER_DATA, body);
    }
}
