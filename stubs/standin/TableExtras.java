/*
 * Stand-in for the extras of the game's table server (outside code that is not rebuilt), called by TableService for
 * a seated player's messages: chat and voice go to the table (and the stand-in's log), gifts cost gold (type 1) or
 * gems, props are used from the player's cards or bought with a gem first, the gem query, gold bought with gems and
 * the relief gold of a poor player, the king room's peek and cheat cards on the hand the dealer gave (dealt), the treasure boxes that open after so many hands begun (7003), changing tables, and the lottery 时时买: bets on a hand group of the three cards the
 * stand-in draws a while after the round's first bet, paid by its rate. Formats as the game.net classes read them.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TableExtras {
    static final int SEAT_QUERY = 7008, GEMS = 7009, CHAT = 7020, VOICE = 7021, BUY = 7040, BUY_DONE = 7041, BUY_NOTICE = 7042,
            SYSTEM_GIFT = 6008, HAND = 7001, KING_PROP = 7094, DEAL = 7003, BOX_WIN = 7004, BOXES = 7005,
            TABLE_CHANGED = 7061, TABLE_DONE = 7062, TABLE_FAILED = 7063, GIFT = 7070, GIFT_SHOWN = 7071, PROP_COUNTS = 7090,
            PROP_USE = 7091, PROP_REFUSED = 7092, PROP_USED = 7093, LOTTERY_BEGIN = 7101, LOTTERY_OPEN = 7102, LOTTERY_RUN = 7103,
            LOTTERY_WIN = 7104, LOTTERY_BET = 7105, LOTTERY_REFUSED = 7106, LOTTERY_USER = 7107;
    /** Gifts 0-5: gold when paid in gold (type 1), else gift id + 1 gems. */
    static final int[] GIFT_GOLD = {100, 500, 1000, 2000, 5000, 10000};
    /** Props 1-6 (change, 4x, 8x, no-compare, cheat, peek): how many cards a gem buys. */
    static final int[] BUNDLE = {5, 2, 1, 5, 1, 3};
    /** Lottery: groups pair, straight or flush, three of a kind or straight flush; their rates; bets and entry gold. */
    static final int[] RATES = {3, 5, 30};
    static final int BET_MIN = 100, BET_MAX = 5000, ENTER_GOLD = 1000;
    /** The treasure boxes: the hands each needs, and its gold. */
    static final int[] BOX_HANDS = {3, 10, 30}, BOX_GOLD = {500, 2000, 8000};
    /** Gold a gem buys at the table; the relief a player below ENTER_GOLD gets as he sits down (6008). */
    static final int GEM_GOLD = 10000, RELIEF = 2000;
    /** The wait from a round's first bet to its draw, and from the draw to the next round. */
    public static long drawMillis = 10000;

    /** A seated player's extras: his prop cards, the table's chat and his lottery round. */
    static final class Extras {
        final DataOutputStream out;
        final int[] props = new int[6];
        final List<String> chat = new ArrayList<String>();
        int round = 1;
        final int[] bets = new int[3];
        final byte[] betCounts = new byte[3];
        int betTimes;
        boolean drawing;
        int hands;

        Extras(DataOutputStream out) {
            this.out = out;
        }
    }

    private static final Map<Integer, Extras> extras = new HashMap<Integer, Extras>();
    private static final Random random = new Random();
    private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "standin table lottery");
        t.setDaemon(true);
        return t;
    });
    private static int pool;
    /** The hand at each player's table, by chair (3 cards each, null for an empty chair), as the dealer gave it. */
    private static final Map<Integer, byte[][]> hands = new HashMap<Integer, byte[][]>();

    /** The dealer's hook: the cards of the hand now played at the player's table (the king room's props read them). */
    public static synchronized void dealt(int userId, byte[][] hand) {
        hands.put(userId, hand);
    }

    private TableExtras() {
    }

    /** The chat lines the player's table has had (name: text). */
    public static synchronized List<String> chat(int userId) {
        Extras e = extras.get(userId);
        return e == null ? Collections.<String>emptyList() : new ArrayList<String>(e.chat);
    }

    /** The player's prop cards (ids 1-6 at 0-5), kept while the stand-in runs. */
    public static synchronized int[] props(int userId) {
        Extras e = extras.get(userId);
        return e == null ? new int[6] : e.props.clone();
    }

    /** Just seated: his prop cards, gems and the lottery's round. */
    static void enter(Player player, DataOutputStream out) throws IOException {
        Extras e;
        synchronized (TableExtras.class) {
            e = extras.get(player.userId);
            e = e == null ? new Extras(out) : copy(e, out);
            extras.put(player.userId, e);
        }
        synchronized (out) {
            boolean relief;
            synchronized (player) {
                relief = player.gold < ENTER_GOLD;
                player.gold += relief ? RELIEF : 0;
            }
            if (relief) {
                Body b = new Body();
                b.out.writeInt(RELIEF);
                b.send(out, SYSTEM_GIFT);
                sendData(player, out);
            }
            sendProps(PROP_COUNTS, player, null, e, out);
            sendGems(player, out);
            sendBoxes(e, out);
            Body b = new Body();
            synchronized (e) {
                b.out.writeInt(e.round);
                b.out.writeByte(-1);
                b.out.writeInt(pool);
                b.out.write(new byte[3]);
                b.out.write(e.betCounts);
                b.out.writeInt(e.betTimes);
                b.out.writeInt(player.gold);
                b.out.writeLong(0);
                b.out.writeByte(0);
                b.out.writeInt(BET_MAX);
                b.out.writeInt(BET_MIN);
                b.out.writeByte(e.drawing ? 2 : 1);
            }
            b.send(out, LOTTERY_USER);
            begin(e, out);
        }
    }

    /** A new connection keeps the player's cards, not his open lottery round. */
    private static Extras copy(Extras old, DataOutputStream out) {
        Extras e = new Extras(out);
        System.arraycopy(old.props, 0, e.props, 0, 6);
        e.hands = old.hands;
        e.round = old.round + 1;
        return e;
    }

    static void handle(int userId, int msgId, DataInputStream in, DataOutputStream out) throws IOException {
        Player player = PlayerStore.get(userId);
        Extras e;
        synchronized (TableExtras.class) {
            e = extras.get(userId);
        }
        if (player == null || e == null) {
            return;
        }
        synchronized (out) {
            switch (msgId) {
                case CHAT:
                case VOICE:
                    String text = in.readUTF();
                    if (msgId == CHAT) {
                        synchronized (TableExtras.class) {
                            e.chat.add(player.nickname + ": " + text);
                        }
                        System.out.println("standin table chat: " + player.nickname + ": " + text);
                    }
                    Body b = new Body();
                    b.out.writeInt(userId);
                    b.out.writeUTF(text);
                    b.send(out, msgId);
                    break;
                case GIFT:
                    gift(player, in.readByte(), in.readInt(), in.readInt(), in.readInt(), out);
                    break;
                case PROP_USE:
                    useProp(player, e, in.readShort(), out);
                    break;
                case GEMS:
                    sendGems(player, out);
                    break;
                case BUY:
                    buyGold(player, in.readInt(), out);
                    break;
                case SEAT_QUERY:
                    seatQuery(player, in.readInt(), out);
                    break;
                case KING_PROP:
                    kingProp(player, e, in.readShort(), in.readByte(), in.readByte(), out);
                    break;
                case DEAL:
                    played(player, e, out);
                    break;
                case LOTTERY_BET:
                    bet(player, e, in.readByte(), in.readInt(), out);
                    break;
                default:
                    break;
            }
        }
    }

    /** Gold for gems at the table: 10000 a gem, a tenth more from 5 gems (7041, 6004); 7042 when he has fewer. */
    static void buyGold(Player player, int gems, DataOutputStream out) throws IOException {
        Body b = new Body();
        synchronized (player) {
            if (gems < 1 || player.gems < gems) {
                b.send(out, BUY_NOTICE);
                return;
            }
            player.gems -= gems;
            int bonus = gems >= 5 ? gems * GEM_GOLD / 10 : 0;
            player.gold += gems * GEM_GOLD + bonus;
            b.out.writeInt(player.gems);
            b.out.writeInt(gems * GEM_GOLD);
            b.out.writeInt(bonus);
        }
        b.send(out, BUY_DONE);
        sendData(player, out);
    }

    /** A hand of his began (7003): a box whose hands are reached opens (7004, 6004); the boxes then (7005). */
    static void played(Player player, Extras e, DataOutputStream out) throws IOException {
        int box;
        synchronized (player) {
            e.hands++;
            box = java.util.Arrays.binarySearch(BOX_HANDS, e.hands);
            player.gold += box >= 0 ? BOX_GOLD[box] : 0;
        }
        if (box >= 0) {
            Body b = new Body();
            b.out.writeInt(box);
            b.out.writeInt(BOX_GOLD[box]);
            b.send(out, BOX_WIN);
            sendData(player, out);
        }
        sendBoxes(e, out);
    }

    private static void sendBoxes(Extras e, DataOutputStream out) throws IOException {
        Body b = new Body();
        b.out.writeShort(BOX_HANDS.length);
        for (int hands : BOX_HANDS) {
            b.out.writeInt(Math.max(0, hands - e.hands));
        }
        b.send(out, BOXES);
    }

    /** Type 1 changes tables (7061, the new seats, 7062; 7063 when he sits at none); other types are his state. */
    static void seatQuery(Player player, int type, DataOutputStream out) throws IOException {
        if (type != 1) {
            Body b = new Body();
            b.out.writeInt(player.userId);
            b.out.writeInt(type);
            b.send(out, SEAT_QUERY);
            return;
        }
        TableService.Table table = TableService.reseat(player);
        if (table == null) {
            new Body().send(out, TABLE_FAILED);
            return;
        }
        new Body().send(out, TABLE_CHANGED);
        TableService.sendSeats(table, player, out);
        new Body().send(out, TABLE_DONE);
    }

    static void gift(Player player, byte type, int from, int to, int giftId, DataOutputStream out) throws IOException {
        TableService.Table table = TableService.tableOf(player.userId);
        if (from != player.userId || giftId < 0 || giftId >= GIFT_GOLD.length || table == null || chairOf(table, to) < 0) {
            return;
        }
        synchronized (player) {
            if (type == 1 ? player.gold < GIFT_GOLD[giftId] : player.gems < giftId + 1) {
                return; // he can't pay: no gift
            }
            if (type == 1) {
                player.gold -= GIFT_GOLD[giftId];
            } else {
                player.gems -= giftId + 1;
            }
        }
        Body b = new Body();
        b.out.writeByte(type);
        b.out.writeInt(from);
        b.out.writeInt(to);
        b.out.writeInt(giftId);
        b.send(out, GIFT_SHOWN);
        sendData(player, out);
    }

    /** A card of his is used; with none left one gem buys the prop's bundle first; with no gem either, 7092. */
    static void useProp(Player player, Extras e, short propId, DataOutputStream out) throws IOException {
        if (pay(player, e, propId, out)) {
            sendProps(PROP_USED, player, Short.valueOf(propId), e, out);
        }
    }

    private static boolean pay(Player player, Extras e, short propId, DataOutputStream out) throws IOException {
        int i = propId - 1;
        synchronized (player) {
            if (i < 0 || i >= 6 || e.props[i] == 0 && player.gems < 1) {
                refuse(i < 0 || i >= 6 ? 2 : 1, out);
                return false;
            }
            if (e.props[i] == 0) {
                player.gems--;
                e.props[i] += BUNDLE[i];
            }
            e.props[i]--;
        }
        return true;
    }

    private static void refuse(int code, DataOutputStream out) throws IOException {
        Body b = new Body();
        b.out.writeShort(code);
        b.send(out, PROP_REFUSED);
    }

    /**
     * The king room's props on the hand in play (7092 code 3 with none): the peek card (6) shows the chair's first
     * two cards (7001 sub 8, chair -1: the chair, two cards); the cheat card (5) changes his card at cardIndex for one
     * no hand holds (sub 8, his chair: his hand now). Paid as props are (7093).
     */
    static void kingProp(Player player, Extras e, short propId, int chair, int cardIndex, DataOutputStream out) throws IOException {
        TableService.Table table = TableService.tableOf(player.userId);
        int own = table == null ? -1 : chairOf(table, player.userId);
        byte[][] hand;
        synchronized (TableExtras.class) {
            hand = hands.get(player.userId);
        }
        int target = propId == 6 ? chair : own;
        if (propId != 5 && propId != 6 || hand == null || own < 0 || target < 0 || target > 4 || hand[target] == null
                || propId == 5 && (cardIndex < 0 || cardIndex > 2) || propId == 6 && chair == own) {
            refuse(propId != 5 && propId != 6 ? 2 : 3, out);
            return;
        }
        if (!pay(player, e, propId, out)) {
            return;
        }
        sendProps(PROP_USED, player, Short.valueOf(propId), e, out);
        byte[] shown;
        synchronized (hand) {
            if (propId == 5) {
                List<Byte> free = new ArrayList<Byte>();
                for (int card = 0; card < 52; card++) {
                    free.add((byte) ((card / 13) << 4 | (card % 13 + 2)));
                }
                for (byte[] cards : hand) {
                    for (int i = 0; cards != null && i < cards.length; i++) {
                        free.remove(Byte.valueOf(cards[i]));
                    }
                }
                hand[own][cardIndex] = free.get(random.nextInt(free.size()));
                shown = hand[own].clone();
            } else {
                shown = new byte[] {(byte) chair, hand[chair][0], hand[chair][1]};
            }
        }
        Body b = new Body();
        b.out.writeShort(8);
        b.out.writeByte(propId == 5 ? own : -1);
        b.out.writeShort(shown.length);
        b.out.write(shown);
        b.send(out, HAND);
    }

    private static void sendProps(int msgId, Player player, Short propId, Extras e, DataOutputStream out) throws IOException {
        Body b = new Body();
        b.out.writeInt(player.userId);
        if (propId != null) {
            b.out.writeShort(propId.shortValue());
            b.out.writeInt(player.gems);
        }
        for (int count : e.props) {
            b.out.writeInt(count);
        }
        b.send(out, msgId);
    }

    private static void sendGems(Player player, DataOutputStream out) throws IOException {
        Body b = new Body();
        b.out.writeInt(player.userId);
        b.out.writeInt(player.gems);
        b.send(out, GEMS);
    }

    /** The player's data at his chair (6004), after his gold changed. */
    private static void sendData(Player player, DataOutputStream out) throws IOException {
        TableService.Table table = TableService.tableOf(player.userId);
        if (table == null) {
            return;
        }
        Body b = new Body();
        synchronized (player) {
            b.out.writeInt(chairOf(table, player.userId));
            b.out.writeInt(player.gold);
            b.out.writeInt(player.winCount);
            b.out.writeInt(player.loseCount);
            b.out.writeInt(player.experience);
            b.out.writeInt(player.level);
            b.out.writeInt(player.rank);
        }
        b.send(out, TableService.PLAYER_DATA);
    }

    private static int chairOf(TableService.Table table, int userId) {
        for (int chair = 0; chair < 5; chair++) {
            if (table.chairs[chair] != null && table.chairs[chair].userId == userId) {
                return chair;
            }
        }
        return -1;
    }

    private static void begin(Extras e, DataOutputStream out) throws IOException {
        Body b = new Body();
        synchronized (e) {
            b.out.writeInt(e.round);
            b.out.writeInt(ENTER_GOLD);
            b.out.writeInt(BET_MAX);
            b.out.writeInt(BET_MIN);
            b.out.writeInt(e.betTimes);
        }
        b.send(out, LOTTERY_BEGIN);
    }

    /** A bet while the round is open, within its limits, leaving him the entry gold; else 7106 with the entry gold. */
    static void bet(Player player, Extras e, int group, int gold, DataOutputStream out) throws IOException {
        boolean first;
        synchronized (player) {
            synchronized (e) {
                if (e.drawing || group < 0 || group > 2 || gold < BET_MIN || gold > BET_MAX || player.gold - gold < ENTER_GOLD) {
                    Body b = new Body();
                    b.out.writeInt(ENTER_GOLD);
                    b.send(out, LOTTERY_REFUSED);
                    return;
                }
                player.gold -= gold;
                e.bets[group] += gold;
                e.betCounts[group]++;
                first = e.betTimes++ == 0;
                synchronized (TableExtras.class) {
                    pool += gold / 10;
                }
            }
        }
        Body b = new Body();
        b.out.writeInt(player.gold);
        b.out.write(e.betCounts);
        b.out.writeByte(group);
        b.send(out, LOTTERY_BET);
        sendData(player, out);
        if (first) {
            timer.schedule(() -> draw(player, e), drawMillis, TimeUnit.MILLISECONDS);
        }
    }

    /** Three cards (suit << 4 | rank 2-14) from a deck; the winning group is paid its rate, three of a kind the pool too. */
    static void draw(Player player, Extras e) {
        List<Integer> deck = new ArrayList<Integer>();
        for (int card = 0; card < 52; card++) {
            deck.add(card);
        }
        Collections.shuffle(deck, random);
        byte[] cards = new byte[3];
        for (int i = 0; i < 3; i++) {
            cards[i] = (byte) ((deck.get(i) / 13) << 4 | (deck.get(i) % 13 + 2));
        }
        int group = group(cards);
        int won;
        int poolNow;
        synchronized (player) {
            synchronized (e) {
                e.drawing = true;
                won = group < 0 ? 0 : e.bets[group] * RATES[group];
                synchronized (TableExtras.class) {
                    if (group == 2 && won > 0) {
                        won += pool;
                        pool = 0;
                    }
                    poolNow = pool;
                }
                player.gold += won;
            }
        }
        try {
            synchronized (e.out) {
                Body b = new Body();
                b.out.writeInt(2);
                b.out.writeInt(poolNow);
                b.send(e.out, LOTTERY_RUN);
                b = new Body();
                b.out.writeInt(e.round);
                b.out.write(cards);
                b.out.writeByte(group);
                b.out.writeLong(won);
                b.out.writeInt(poolNow);
                b.out.writeInt((int) (drawMillis / 1000));
                b.send(e.out, LOTTERY_OPEN);
                if (won > 0) {
                    b = new Body();
                    b.out.writeInt(won);
                    b.out.writeInt(RATES[group]);
                    b.out.writeByte(group);
                    b.out.write(cards);
                    b.send(e.out, LOTTERY_WIN);
                    sendData(player, e.out);
                }
            }
        } catch (IOException ex) {
            return; // he has gone
        }
        timer.schedule(() -> next(e), drawMillis, TimeUnit.MILLISECONDS);
    }

    private static void next(Extras e) {
        synchronized (e) {
            e.round++;
            e.drawing = false;
            e.betTimes = 0;
            for (int i = 0; i < 3; i++) {
                e.bets[i] = 0;
                e.betCounts[i] = 0;
            }
        }
        try {
            synchronized (e.out) {
                begin(e, e.out);
            }
        } catch (IOException ex) {
            // he has gone
        }
    }

    /** 2: three of a kind or straight flush; 1: straight or flush; 0: a pair; -1: none. */
    static int group(byte[] cards) {
        int[] r = new int[3];
        for (int i = 0; i < 3; i++) {
            r[i] = cards[i] & 15;
        }
        java.util.Arrays.sort(r);
        boolean flush = (cards[0] >> 4) == (cards[1] >> 4) && (cards[1] >> 4) == (cards[2] >> 4);
        boolean straight = r[0] + 1 == r[1] && r[1] + 1 == r[2] || r[0] == 2 && r[1] == 3 && r[2] == 14;
        if (r[0] == r[2] || flush && straight) {
            return 2;
        }
        if (flush || straight) {
            return 1;
        }
        return r[0] == r[1] || r[1] == r[2] ? 0 : -1;
    }

    /** A message body being written. */
    static final class Body {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(bytes);

        void send(DataOutputStream to, int msgId) throws IOException {
            LoginService.send(to, msgId, bytes);
        }
    }
}
