/*
 * Stand-in for the WrSlot (fruit slot) room's server: one room on this machine at network.slot.port, entered with the
 * session the login gave. It runs the rounds for everyone in the room (open for bets standin.slot.bet.ms, then the
 * spin, then standin.slot.result.ms until the next one opens), takes the bets against the player's gold in his
 * PlayerStore record, draws the result cell at random and pays by the payouts it sent. Frames as in the README's wire
 * format.
 */
package standin;

import com.evteza.GoldenFlower.util.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class SlotService {
    static final int ENTER = 8001, ROOM = 8002, OPEN = 8003, BET = 8004, BETS = 8005, BET_TOTALS = 8006, SPIN = 8007;
    /** The room: its level, the gold one bet code stands for, the gold a player needs to bet, the most on one slot. */
    static final int LEVEL = 0, MIN_BET = 1000, MIN_BALANCE = 10000, MAX_BET = 50000;
    /** The multiplier of each slot (apple, orange, mango, bell, melon, star, 77, BAR) on its big cells. */
    static final int[] PAYOUTS = {5, 10, 15, 20, 20, 30, 40, 100};
    /** Per board cell 0-19: the slot it pays (-1 none), and its multiplier (BIG: the slot's payout). */
    static final int[] CELL_SLOT = {5, 2, 0, 5, 4, 0, 1, 6, 4, -1, 1, 0, 3, 3, 6, 2, 1, 7, 7, -1};
    static final int BIG = -1;
    static final int[] CELL_MULTIPLIER = {2, BIG, 2, BIG, 2, BIG, BIG, 2, BIG, 0, 2, BIG, 2, BIG, BIG, 2, BIG, 50, BIG, 0};

    /** A player in the room, his bets of this round and his connection. */
    static class Seat {
        final Player player;
        final DataOutputStream out;
        final int[] bets = new int[8];

        Seat(Player player, DataOutputStream out) {
            this.player = player;
            this.out = out;
        }
    }

    private static final List<Seat> seats = new ArrayList<Seat>();
    private static final Random random = new Random();
    private static boolean open;

    static void start() throws IOException {
        StandInServer.listen("network.slot.port", SlotService::serve);
        Thread rounds = new Thread("standin slot rounds") {
            @Override
            public void run() {
                try {
                    while (true) {
                        synchronized (SlotService.class) {
                            open = true;
                            for (Seat seat : new ArrayList<Seat>(seats)) {
                                Arrays.fill(seat.bets, 0);
                                send(seat, OPEN, new ByteArrayOutputStream());
                            }
                        }
                        pause("standin.slot.bet.ms");
                        synchronized (SlotService.class) {
                            open = false;
                            spin(random.nextInt(20));
                        }
                        pause("standin.slot.result.ms");
                    }
                } catch (InterruptedException e) {
                    // the program ends
                }
            }
        };
        rounds.setDaemon(true);
        rounds.start();
    }

    /** Waits as long as the setting says; read as it waits, so that a test can shorten a round that runs. */
    static void pause(String key) throws InterruptedException {
        for (long start = System.currentTimeMillis(); System.currentTimeMillis() - start < Config.getInt(key);) {
            Thread.sleep(20);
        }
    }

    static void serve(Socket socket) {
        Seat seat = null;
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            while (true) {
                int length = in.readInt();
                int msgId = in.readInt();
                byte[] body = new byte[length - 4];
                in.readFully(body);
                DataInputStream b = new DataInputStream(new ByteArrayInputStream(body));
                synchronized (SlotService.class) {
                    if (msgId == ENTER && seat == null) {
                        seat = enter(b, out);
                        if (seat == null) {
                            return; // no login with this session
                        }
                    } else if (seat != null && msgId == BET) {
                        bet(seat, amounts(b.readByte()));
                    } else if (seat != null && msgId == BETS) {
                        int[] amounts = new int[8];
                        for (int i = 0; i < 8; i++) {
                            amounts[i] = b.readInt();
                        }
                        bet(seat, amounts);
                    }
                }
            }
        } catch (EOFException e) {
            // the app left the room
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            synchronized (SlotService.class) {
                seats.remove(seat);
            }
        }
    }

    /** Seats the player whose login gave this session, and sends him the room (and the open round). */
    static Seat enter(DataInputStream in, DataOutputStream out) throws IOException {
        Player player = PlayerStore.get(in.readInt());
        String sessionId = in.readUTF();
        in.readInt(); // the room index: there is one room here
        if (player == null || !sessionId.equals(player.sessionId)) {
            return null;
        }
        Seat seat = new Seat(player, out);
        seats.add(seat);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream b = new DataOutputStream(body);
        b.writeInt(LEVEL);
        b.writeInt(MIN_BET);
        b.writeInt(MIN_BALANCE);
        b.writeInt(MAX_BET);
        for (int payout : PAYOUTS) {
            b.writeInt(payout);
        }
        synchronized (player) {
            b.writeInt(player.gold);
        }
        send(seat, ROOM, body);
        if (open) {
            send(seat, OPEN, new ByteArrayOutputStream());
        }
        return seat;
    }

    /** A bet code (level + 1, slot + 1) as the gold it puts on each slot; a code of another room puts none. */
    static int[] amounts(byte code) {
        int[] amounts = new int[8];
        int slot = (code & 0x0F) - 1;
        if (((code & 0xF0) >> 4) == LEVEL + 1 && slot >= 0 && slot < 8) {
            amounts[slot] = MIN_BET;
        }
        return amounts;
    }

    /**
     * Takes the bets while the round is open, when the player has the room's balance, his gold covers them all and no
     * slot passes MAX_BET; answers the slot totals and his gold either way.
     */
    static void bet(Seat seat, int[] amounts) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream b = new DataOutputStream(body);
        synchronized (seat.player) {
            int total = 0;
            boolean allowed = open && seat.player.gold >= MIN_BALANCE;
            for (int i = 0; i < 8; i++) {
                total += amounts[i];
                allowed &= amounts[i] >= 0 && seat.bets[i] + amounts[i] <= MAX_BET;
            }
            if (allowed && total <= seat.player.gold) {
                seat.player.gold -= total;
                for (int i = 0; i < 8; i++) {
                    seat.bets[i] += amounts[i];
                }
            }
            for (int bet : seat.bets) {
                b.writeInt(bet);
            }
            b.writeInt(seat.player.gold);
        }
        send(seat, BET_TOTALS, body);
    }

    /** The round's result: the cell lights its slot, each player's bet on it is paid by its multiplier. */
    static void spin(int cell) {
        int slot = CELL_SLOT[cell];
        int multiplier = CELL_MULTIPLIER[cell] == BIG ? PAYOUTS[slot] : CELL_MULTIPLIER[cell];
        for (Seat seat : new ArrayList<Seat>(seats)) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            DataOutputStream b = new DataOutputStream(body);
            try {
                b.writeByte(cell);
                for (int i = 0; i < 8; i++) {
                    b.writeBoolean(i == slot);
                }
                int win = slot >= 0 ? seat.bets[slot] * multiplier : 0;
                for (int i = 0; i < 8; i++) {
                    b.writeInt(i == slot ? win : 0);
                }
                synchronized (seat.player) {
                    seat.player.gold += win;
                    b.writeInt(seat.player.gold);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            send(seat, SPIN, body);
        }
    }

    /** Writes a frame to the seat; a player whose connection failed leaves the room. */
    static void send(Seat seat, int msgId, ByteArrayOutputStream body) {
        try {
            LoginService.send(seat.out, msgId, body);
        } catch (IOException e) {
            seats.remove(seat);
        }
    }
}
