/*
 * Stand-in for the table server's hands (outside code that is not rebuilt), run by TableService for one player's
 * table: every player with the ante antes, three cards each from a shuffled deck, then the turns. The computer
 * players act by a plain rule; each action is applied to the pot and the players' records; compares and the
 * showdown go by the usual ranks of the three-card game (three of a kind, straight flush, flush, straight, pair, high
 * card), a compare only from round MIN_COMPARE_ROUND on, equal hands losing for the player who asked; the result is
 * computed from those cards. Wire formats: game.TableHand (client side).
 */
package standin;

import com.evteza.GoldenFlower.util.Config;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class HandDealer {
    static final int GAME = 7001, COMPARE_SHOW = 7002;
    static final int FOLLOW = 1, GIVE_UP = 2, RAISE = 4, LOOK = 8, COMPARE = 16, ALL_IN = 32;
    static final int ANTE = 100, MAX_UNIT = 1600, MIN_COMPARE_ROUND = 2, MAX_ROUNDS = 10, SECONDS = 20, COMPUTER_DELAY = 300;
    /** The next hand's cards when a test sets them (three for the human, then three for each other player in chair order); else the deck is shuffled. */
    public static volatile byte[] nextDeal;

    private final TableService.Table table;
    private final Player human;
    private final DataOutputStream out;
    private final byte[][] cards = new byte[5][3];
    private final boolean[] in = new boolean[5], seen = new boolean[5];
    private final int[] bets = new int[5];
    private final List<int[]> pairs = new ArrayList<int[]>();
    private int unit, pot, round, turn = -1, first;
    boolean over = true;

    HandDealer(TableService.Table table, Player human, DataOutputStream out) {
        this.table = table;
        this.human = human;
        this.out = out;
    }

    /** A new hand, if two players have the ante. */
    synchronized void start() throws IOException {
        if (Config.getInt("standin.table.deal") == 0) {
            return; // the table's extras alone, without hands
        }
        List<Byte> deck = new ArrayList<Byte>();
        for (int suit = 0; suit < 4; suit++) {
            for (int rank = 2; rank <= 14; rank++) {
                deck.add((byte) (suit << 4 | rank));
            }
        }
        Collections.shuffle(deck);
        byte[] deal = nextDeal;
        nextDeal = null;
        int players = 0, next = 3;
        for (int chair = 0; chair < 5; chair++) {
            Player p = table.chairs[chair];
            in[chair] = p != null && p.gold >= ANTE;
            seen[chair] = false;
            bets[chair] = 0;
            for (int i = 0; i < 3; i++) {
                cards[chair][i] = !in[chair] ? 0 : deal == null ? deck.remove(0) : p == human ? deal[i] : deal[next++];
            }
            players += in[chair] ? 1 : 0;
        }
        if (players < 2) {
            return;
        }
        TableExtras.dealt(human.userId, cards);
        over = false;
        pairs.clear();
        unit = ANTE;
        pot = 0;
        round = 1;
        DataOutputStream b = game(2);
        b.writeInt(ANTE);
        for (int chair = 0; chair < 5; chair++) {
            b.writeByte(in[chair] ? 1 : 0);
            if (in[chair]) {
                synchronized (table.chairs[chair]) {
                    table.chairs[chair].gold -= ANTE;
                }
                bets[chair] = ANTE;
                pot += ANTE;
            }
        }
        send();
        for (int chair = 0; chair < 5; chair++) {
            if (in[chair]) {
                bet(chair, 3, 0);
            }
        }
        sendUnit();
        sendRound();
        first = turn = nextIn(chairOf(human));
        play();
    }

    /** The human's move (7001 action, 7100 all-in, 7080 fold); ignored when it is not his turn or not offered. */
    synchronized void act(int chair, int action, int value) throws IOException {
        if (over || chair != chairOf(human)) {
            return;
        }
        if (action == 80) { // fold: gives up at any time
            if (in[chair]) {
                giveUp(chair);
                if (turn == chair) {
                    next();
                } else if (count() == 1) {
                    finish();
                }
                play();
            }
            return;
        }
        if (turn != chair) {
            return;
        }
        int bit = action == 0 ? FOLLOW : action == 1 ? GIVE_UP : action == 2 ? RAISE : action == 4 ? LOOK : action == 8 ? COMPARE
                : action == 100 ? ALL_IN : 0;
        if ((options(chair) & bit) == 0 || action == 2 && (value <= unit || value > MAX_UNIT)
                || action == 8 && (value < 0 || value > 4 || value == chair || !in[value])) {
            return;
        }
        move(chair, action, value);
        play();
    }

    private void move(int chair, int action, int value) throws IOException {
        Player p = table.chairs[chair];
        switch (action) {
        case 0:
            bet(chair, 0, cost(chair));
            break;
        case 2:
            unit = value;
            sendUnit();
            bet(chair, 2, cost(chair));
            break;
        case 4:
            seen[chair] = true;
            DataOutputStream b = game(6);
            b.writeByte(chair);
            if (p == human) {
                b.write(cards[chair]);
            }
            send();
            return; // his turn still
        case 8:
            bet(chair, 8, Math.min(cost(chair), p.gold));
            int loser = rank(cards[chair], cards[value]) > 0 ? value : chair; // equal: the asker loses
            in[loser] = false;
            pairs.add(new int[] { chair, value });
            b = game(7);
            b.writeByte(chair);
            b.writeByte(value);
            b.writeByte(loser);
            send();
            LoginService.send(out, COMPARE_SHOW, new ByteArrayOutputStream());
            break;
        case 1:
            giveUp(chair);
            break;
        case 100: // all-in: the rest of his gold, then every hand still in is opened
            bet(chair, 100, p.gold);
            finish();
            return;
        }
        next();
    }

    /** The turns of the computer players, each after a short pause, up to the human's turn or the end. */
    private void play() throws IOException {
        while (!over) {
            DataOutputStream b = game(4);
            b.writeByte(turn);
            b.writeInt(options(turn));
            b.writeByte(SECONDS);
            send();
            if (table.chairs[turn] == human) {
                return;
            }
            try {
                Thread.sleep(COMPUTER_DELAY);
            } catch (InterruptedException e) {
                return;
            }
            int[] move = computerMove(turn);
            move(turn, move[0], move[1]);
        }
    }

    /** The plain rule: look from round 2; give up a seen hand below a pair with nothing above a jack; compare from round 3 (or when short of gold); raise on a straight or better; else follow. */
    private int[] computerMove(int chair) {
        int options = options(chair);
        int[] value = value(cards[chair]);
        if ((options & LOOK) != 0 && round >= 2) {
            return new int[] { 4, 0 };
        }
        if (seen[chair] && value[0] == 0 && value[1] < 12) {
            return new int[] { 1, 0 };
        }
        if ((options & COMPARE) != 0 && (round >= 3 || (options & FOLLOW) == 0)) {
            return new int[] { 8, nextIn(chair) };
        }
        if ((options & RAISE) != 0 && value[0] >= 2) {
            return new int[] { 2, unit * 2 };
        }
        return (options & FOLLOW) != 0 ? new int[] { 0, 0 } : new int[] { 1, 0 };
    }

    /** What the player may do: without the gold to bet or follow, only compare (or all-in) and give up. */
    private int options(int chair) {
        int gold = table.chairs[chair].gold;
        int options = GIVE_UP | (seen[chair] ? 0 : LOOK) | (round >= MIN_COMPARE_ROUND ? COMPARE : 0);
        if (gold < cost(chair)) {
            return options | COMPARE | ALL_IN;
        }
        return options | FOLLOW | (unit * 2 <= MAX_UNIT && gold >= unit * 2 * (seen[chair] ? 2 : 1) ? RAISE : 0);
    }

    /** A seen player bets double. */
    private int cost(int chair) {
        return seen[chair] ? unit * 2 : unit;
    }

    private void giveUp(int chair) throws IOException {
        in[chair] = false;
        bet(chair, 1, 0);
    }

    private void bet(int chair, int action, int amount) throws IOException {
        Player p = table.chairs[chair];
        synchronized (p) {
            p.gold -= amount;
        }
        bets[chair] += amount;
        pot += amount;
        DataOutputStream b = game(3);
        b.writeByte(chair);
        b.writeByte(action);
        b.writeInt(amount);
        b.writeInt(p.gold);
        b.writeInt(pot);
        send();
    }

    /** The turn passes to the next player still in; past the first player a new round begins. */
    private void next() throws IOException {
        if (count() == 1) {
            finish();
            return;
        }
        boolean wrapped = false;
        int chair = turn;
        do {
            chair = (chair + 1) % 5;
            wrapped |= chair == first;
        } while (!in[chair]);
        turn = chair;
        if (wrapped) {
            first = chair;
            round++;
            if (round > MAX_ROUNDS) {
                finish();
                return;
            }
            sendRound();
        }
    }

    /** The best hand still in takes the pot; everyone's score, total and cards go out, then their records. */
    private void finish() throws IOException {
        over = true;
        int winner = -1;
        for (int chair = 0; chair < 5; chair++) {
            if (in[chair] && (winner < 0 || rank(cards[chair], cards[winner]) > 0)) {
                winner = chair;
            }
        }
        DataOutputStream b = game(20);
        for (int chair = 0; chair < 5; chair++) {
            Player p = table.chairs[chair];
            int score = chair == winner ? pot - bets[chair] : -bets[chair];
            if (p != null && bets[chair] > 0) {
                synchronized (p) {
                    p.gold += chair == winner ? pot : 0;
                    if (chair == winner) {
                        p.winCount++;
                    } else {
                        p.loseCount++;
                    }
                }
            }
            b.writeInt(bets[chair] > 0 ? score : 0);
            b.writeInt(p != null ? p.gold : 0);
            b.writeUTF(p != null ? p.nickname : "");
            b.write(cards[chair]);
        }
        b.writeShort(pairs.size());
        for (int[] pair : pairs) {
            b.writeByte(pair[0]);
            b.writeByte(pair[1]);
        }
        send();
        for (int chair = 0; chair < 5; chair++) {
            if (table.chairs[chair] != null) {
                TableService.sendData(out, table.chairs[chair], chair);
            }
        }
    }

    /** Hand a over hand b: above 0 when a is higher, 0 when equal. */
    public static int rank(byte[] a, byte[] b) {
        int[] va = value(a), vb = value(b);
        for (int i = 0; i < va.length; i++) {
            if (va[i] != vb[i]) {
                return va[i] - vb[i];
            }
        }
        return 0;
    }

    /** Category (5 three of a kind, 4 straight flush, 3 flush, 2 straight, 1 pair, 0 high card), then the ranks that decide. */
    static int[] value(byte[] hand) {
        int[] r = new int[3];
        for (int i = 0; i < 3; i++) {
            r[i] = hand[i] & 15;
        }
        Arrays.sort(r);
        int high = r[2], mid = r[1], low = r[0];
        boolean flush = (hand[0] >> 4) == (hand[1] >> 4) && (hand[1] >> 4) == (hand[2] >> 4);
        boolean straight = high == mid + 1 && mid == low + 1;
        if (high == 14 && mid == 3 && low == 2) { // A-2-3, the lowest straight
            straight = true;
            high = 3;
            mid = 2;
            low = 1;
        }
        if (high == low) {
            return new int[] { 5, high, 0, 0 };
        }
        if (high == mid || mid == low) {
            return new int[] { 1, mid, high == mid ? low : high, 0 };
        }
        return new int[] { straight && flush ? 4 : flush ? 3 : straight ? 2 : 0, high, mid, low };
    }

    private int count() {
        int n = 0;
        for (boolean b : in) {
            n += b ? 1 : 0;
        }
        return n;
    }

    private int nextIn(int chair) {
        do {
            chair = (chair + 1) % 5;
        } while (!in[chair]);
        return chair;
    }

    int humanChair() {
        return chairOf(human);
    }

    private int chairOf(Player p) {
        for (int chair = 0; chair < 5; chair++) {
            if (table.chairs[chair] == p) {
                return chair;
            }
        }
        return -1;
    }

    private void sendUnit() throws IOException {
        DataOutputStream b = game(1);
        b.writeInt(unit);
        b.writeInt(pot);
        send();
    }

    private void sendRound() throws IOException {
        game(5).writeShort(round);
        send();
    }

    private ByteArrayOutputStream body;

    private DataOutputStream game(int sub) throws IOException {
        body = new ByteArrayOutputStream();
        DataOutputStream b = new DataOutputStream(body);
        b.writeShort(sub);
        return b;
    }

    private void send() throws IOException {
        LoginService.send(out, GAME, body);
    }
}
