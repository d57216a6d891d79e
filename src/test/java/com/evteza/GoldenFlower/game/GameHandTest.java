/*
 * Plays whole hands of the table game under Robolectric against a locally started StandInServer,
 * and drives GameActivity only through TableHand.onTouch at fixed screen points. seated() puts the
 * same user and session on the server's player record and on GameApplication, along with a single
 * room. enter() then fixes the next deal on HandDealer and builds the activity, so the cards of
 * each hand are known. Server replies arrive on socket threads and are applied on the main looper,
 * so waitFor polls while it advances that looper. compareAndPlayOut follows until comparing is
 * allowed, compares with the first seat still in, and follows on until the hand's result arrives.
 */
package com.evteza.GoldenFlower.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evteza.GoldenFlower.GameApplication;
import com.evteza.GoldenFlower.game.net.BetResult;
import com.evteza.GoldenFlower.game.net.GameNetManager;
import com.evteza.GoldenFlower.model.room.RoomInfo;
import com.evteza.GoldenFlower.util.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.HandDealer;
import standin.Player;
import standin.PlayerStore;
import standin.StandInServer;

/** Hands at the table against the stand-in's computer players, played by touching the table's buttons. */
@RunWith(RobolectricTestRunner.class)
public class GameHandTest {
    /**
     * Button indexes that touchButton turns into x positions; they are not the TableHand option
     * bit masks that myTurn tests.
     */
    private static final int LOOK = 0, FOLLOW = 1, RAISE = 2, COMPARE = 3;
    private ActivityController<GameActivity> controller;
    private Player player;
    private TableHand hand;

    @Before
    public void seated() throws Exception {
        StandInServer.start();
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        // The user id and session set here must match those given to GameApplication below for the
        // table login; the 50000 gold is the baseline the first test subtracts the stake from.
        player = PlayerStore.getOrCreate(1616, "hand1616");
        player.sessionId = "session1616";
        player.gold = 50000;
        GameApplication.getInstance().setUserId(1616);
        GameApplication.getInstance().setSessionId("session1616");
        RoomInfo room = new RoomInfo();
        // The room uses the configured host and table port, and the intent's dwRoomIndex 0 picks
        // this single entry.
        room.setIp(Config.getString("network.login.host"));
        room.setPort(Config.getInt("network.table.port"));
        room.setPlayType(1);
        ArrayList<RoomInfo> rooms = new ArrayList<RoomInfo>();
        rooms.add(room);
        GameApplication.getInstance().setRoomList(rooms);
    }

    @After
    public void tearDown() {
        // controller is assigned only in enter, so every test must call enter before it ends.
        controller.destroy();
    }

    private void enter(byte... deal) throws Exception {
        // The deal is set before the activity is built, so it is already waiting when the first
        // hand is dealt.
        HandDealer.nextDeal = deal;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("dwRoomIndex", 0);
        controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        // The hand is fetched once; the tests then read its fields (turnSeat, options, bets,
        // inHand, seen, result) as they change.
        hand = controller.get().getGame().getHand();
    }

    /**
     * Polls up to 600 times. Each round sleeps 20 ms of real time for the socket threads and
     * advances the main looper 50 ms of simulated time. The limit is therefore about 12 s real and
     * 30 s simulated before it returns false.
     */
    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int t = 0; t < 600; t++) {
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
            // idleFor moves the looper clock forward, so delayed messages such as animation frames
            // also run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return false;
    }

    private boolean myTurn(int option) {
        // True only when seat 0, the player's own seat, has the turn, the play state is
        // STATE_MY_OPERATE, and the option's bit is set in hand.options.
        return hand.turnSeat == 0 && controller.get().getGame().getPlay().getState() == PlayerState.STATE_MY_OPERATE
                && (hand.options & option) != 0;
    }

    /** A touch on the button (LOOK, FOLLOW, RAISE, COMPARE) or on a seat's cards. */
    private boolean touchButton(int button) {
        // Buttons sit 56 pixels apart from x 110 at y 430, and the +20 lands inside each one;
        // RAISE (2) touches x 242. The result is false when the touch does nothing, as when it is
        // out of turn.
        return hand.onTouch(110 + button * 56 + 20, 430, false);
    }

    private boolean touchSeat(int seat) {
        // Card positions of seats 1 to 4, whose cards are the only ones compared with; the +10
        // lands inside the cards, so seat 2 is touched at (200, 50).
        int[][] at = { { 0, 0 }, { 110, 240 }, { 190, 40 }, { 480, 40 }, { 560, 240 } };
        return hand.onTouch(at[seat][0] + 10, at[seat][1] + 10, false);
    }

    /** Follows until comparing is allowed, compares with a player still in, and follows to the result. */
    private BetResult compareAndPlayOut() throws Exception {
        // A stake on seat 0 shows the ante was taken and the hand has begun.
        assertTrue(waitFor(() -> hand.bets[0] > 0));
        // Each follow waits for the turn to come back before the next touch, until the options
        // include compare.
        while (!myTurn(TableHand.COMPARE)) {
            touchButton(FOLLOW);
            assertTrue(waitFor(() -> myTurn(TableHand.FOLLOW)));
        }
        // Picks the lowest seat from 1 that is still in the hand; this relies on at least one
        // other seat being in.
        int other = 1;
        while (!hand.inHand[other]) {
            other++;
        }
        // Copied into a final local so the lambdas below can use it.
        final int seat = other;
        assertTrue(touchButton(COMPARE));
        assertTrue(touchSeat(seat));
        // A compare ends with one of the two compared seats out of the hand.
        assertTrue(waitFor(() -> !hand.inHand[0] || !hand.inHand[seat]));
        // After the compare the hand has either ended or come back to this seat, which then keeps
        // following until a result appears.
        assertTrue(waitFor(() -> hand.result != null || myTurn(TableHand.FOLLOW)));
        while (hand.result == null) {
            touchButton(FOLLOW);
            assertTrue(waitFor(() -> hand.result != null || myTurn(TableHand.FOLLOW)));
        }
        return hand.result;
    }

    @Test
    public void aHandIsPlayedByTouchesToItsResultAndTheCoinsMove() throws Exception {
        // a pair against flushes
        enter((byte) 0x09, (byte) 0x19, (byte) 0x24, (byte) 0x32, (byte) 0x37, (byte) 0x3B, (byte) 0x23, (byte) 0x28, (byte) 0x2C);
        assertTrue(waitFor(() -> myTurn(TableHand.LOOK)));
        assertTrue(touchButton(LOOK));
        assertTrue(waitFor(() -> hand.seen[0] && myTurn(TableHand.RAISE)));
        // Read before raising, so the new stake can be checked against them.
        int unit = hand.unit, bet = hand.bets[0];
        assertTrue(touchButton(RAISE));
        assertFalse(touchButton(FOLLOW)); // no longer his turn: nothing is sent
        assertTrue(waitFor(() -> hand.bets[0] == bet + unit * 4)); // raised to twice the unit, seen: double

        BetResult result = compareAndPlayOut();
        // BetResult scores are indexed by the server chair, not by the screen seat, which is
        // always 0 for the player.
        int chair = GameNetManager.getSelfChair();
        assertFalse(hand.inHand[0]); // the pair lost the compare
        // The loss equals everything seat 0 put in.
        assertEquals(-hand.bets[0], result.getScore(chair));
        // Waits for the end panel to reach phase 2 and for the app's gold to match the server
        // record before player.gold is checked.
        assertTrue(waitFor(() -> controller.get().getGame().getEndStage().phase >= 2 && GameApplication.getInstance().getGold() == player.gold));
        assertEquals(50000 - hand.bets[0], player.gold);
    }

    @Test
    public void threeOfAKindBeatsAStraightFlushAndEqualHandsLoseForTheAsker() throws Exception {
        enter((byte) 0x02, (byte) 0x12, (byte) 0x22, (byte) 0x1C, (byte) 0x1D, (byte) 0x1E, (byte) 0x0B, (byte) 0x0C, (byte) 0x0D);
        // Here seat 0 wins its compare: it stays in and scores above zero.
        BetResult result = compareAndPlayOut();
        assertTrue(hand.inHand[0]);
        assertTrue(result.getScore(GameNetManager.getSelfChair()) > 0);

        // the same ranks in other suits; the player asks and loses
        HandDealer.nextDeal = new byte[] { 0x0D, 0x0C, 0x19, 0x1D, 0x1C, 0x29, 0x2D, 0x2C, 0x39 };
        assertTrue(waitFor(() -> controller.get().getGame().getEndStage().phase >= 2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000)); // 40 of the panel's 50 frames
        // The centre of the table, where the result panel lies.
        assertTrue(hand.onTouch(400, 240, false)); // on the result panel: the next hand
        // The new hand has begun once the old result is cleared and seat 0's stake is back to the
        // opening 100.
        assertTrue(waitFor(() -> hand.result == null && hand.bets[0] == 100));
        result = compareAndPlayOut();
        assertFalse(hand.inHand[0]);
        assertTrue(result.getScore(GameNetManager.getSelfChair()) < 0);
        assertTrue(waitFor(() -> controller.get().getGame().getEndStage().phase >= 2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000)); // the new panel counts its own frames
        // Only 1000 ms after the second panel reached phase 2, it is still before phase 6 with its
        // result kept, so its frame count began again rather than carrying on from the first
        // panel.
        assertTrue(hand.result != null && controller.get().getGame().getEndStage().phase < 6);
    }
}
