/*
 * Tests WrSlotActivity, the fruit slot room, by touches on its 800 x 480 board and, in the last
 * test, by a full round against the StandInServer. Most tests open room index 3 with no server and
 * force the game into STATE_ADD_GOLD so that bets can be placed. The bets then queue in the
 * sender's waiting list, which the assertions read in place of a socket. touch scales board points
 * to the content view's real size and idles the main looper after each event. The last test starts
 * the server with short bet and result periods set as system properties, which the @After method
 * clears.
 */
package com.evteza.GoldenFlower.wrSlot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evteza.GoldenFlower.GameApplication;
import com.evteza.GoldenFlower.model.room.RoomInfo;
import com.evteza.GoldenFlower.util.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.Player;
import standin.PlayerStore;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WrSlotActivityTest {
    WrSlotActivity activity;
    WrSlotGame game;

    @Before
    public void enterFromTheLobby() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // the win music
        // The intent LobbiesActivity.enterWrSlotRoom builds.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WrSlotActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("dwRoomIndex", 3);
        intent.putExtras(bundle);
        activity = Robolectric.buildActivity(WrSlotActivity.class, intent).setup().get();
        game = activity.getGame();
        // Forcing the betting state lets bets be placed without a round from a server.
        game.setState(SlotState.STATE_ADD_GOLD);
    }

    @After
    public void shortRoundsEnd() {
        // Cleared so that the short periods do not reach later tests.
        System.clearProperty("standin.slot.bet.ms");
        System.clearProperty("standin.slot.result.ms");
    }

    // A touch on the 800 x 480 board, DOWN or UP.
    void touch(int action, int x, int y) {
        View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Board points are scaled to the view's real size, and +0.5 rounds to the nearest pixel.
        // On a 1600 pixel wide view, x 750 becomes 1500.5.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * view.getWidth() / 800f + 0.5f, y * view.getHeight() / 480f + 0.5f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        // A tap is a DOWN then an UP at the same point, each followed by a looper idle.
        touch(MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void aBetBeyondTheGoldIsRefused() {
        // The first limit, 100000, is above the player's 20000 gold, so the bet is refused with a
        // dialog.
        activity.controller.setLimits(100000, 50000);
        game.getPlayer().setGold(20000);
        tap(750, 415); // apple
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("资产超过 10万 才可下注哦^_^", shadowOf(dialog).getMessage().toString());
        // Nothing is queued when a bet is refused.
        assertTrue(game.getSender().waiting.isEmpty());
    }

    @Test
    public void holdingAFruitRepeatsItsBetAndTheReleaseAddsNone() {
        // A first limit of 0 lets the 20000 gold bet.
        activity.controller.setLimits(0, 50000);
        game.getPlayer().setGold(20000);
        touch(MotionEvent.ACTION_DOWN, 750, 415);
        // Holding for one simulated second repeats the bet, so more than one is queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        int fired = game.getSender().waiting.size();
        assertTrue(fired > 1);
        touch(MotionEvent.ACTION_UP, 750, 415);
        // The release queues nothing more.
        assertEquals(fired, game.getSender().waiting.size());
        tap(750, 415);
        assertEquals(fired + 1, game.getSender().waiting.size());
        assertEquals((byte) 0x11, game.getSender().waiting.get(fired)); // level 0 + 1, slot 0 + 1
    }

    @Test
    public void continueRepeatsTheLastRoundsBetsWhenTheGoldCoversThem() {
        // The last round's bets total 300.
        int[] last = { 100, 0, 200, 0, 0, 0, 0, 0 };
        activity.controller.setReelBets(last, false);
        // Saving and then resetting clears the current bets but keeps the saved copy for continue.
        activity.controller.saveBets();
        activity.controller.reset();
        // 299 is one short of the 300 total, so continue is refused; with exactly 300 it goes
        // through, so covering means gold of at least the total.
        game.getPlayer().setGold(299);
        tap(755, 55);
        assertEquals("你的资产不够续押哦^_^", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(game.getSender().waiting.isEmpty());
        game.getPlayer().setGold(300);
        tap(755, 55);
        // Continue queues the whole bet array as one item.
        assertArrayEquals(last, (int[]) game.getSender().waiting.get(0));
    }

    @Test
    public void backLeavesForTheLobby() {
        activity.onBackPressed();
        assertEquals("com.evteza.GoldenFlower.LobbiesActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Up to 300 rounds of 20 ms real sleep, each followed by idle(), which runs only tasks already
     * due; the final assert fails the test if the condition never held.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aBetOnAFruitEndsWithTheStandInsResult() throws Exception {
        System.setProperty("standin.slot.bet.ms", "1500");
        System.setProperty("standin.slot.result.ms", "200");
        StandInServer.start();
        Player record = PlayerStore.getOrCreate(1919, "player1919");
        record.sessionId = "sid-1919";
        record.gold = 20000;
        GameApplication app = GameApplication.getInstance();
        app.setUserId(1919);
        app.setSessionId("sid-1919");
        RoomInfo info = new RoomInfo();
        info.setIp(Config.getString("network.login.host"));
        info.setPort(Config.getInt("network.slot.port"));
        app.setRoomList(new ArrayList<RoomInfo>(Collections.singletonList(info)));
        ActivityController<WrSlotActivity> room = Robolectric.buildActivity(WrSlotActivity.class,
                new Intent(app, WrSlotActivity.class).putExtra("dwRoomIndex", 0)).setup();
        activity = room.get();
        game = activity.getGame();
        // A round that opens after the entry, so that the whole bet time is left.
        await(() -> game.getRoom().getMinBet() > 0 && game.getState() == SlotState.STATE_END);
        await(() -> game.getState() == SlotState.STATE_ADD_GOLD);
        tap(750, 415); // apple
        // The 1000 stake on the first reel leaves 19000 of the 20000.
        await(() -> activity.controller.getReel(0).getBet() == 1000);
        assertEquals(19000, app.getGold());
        await(() -> game.getState() == SlotState.STATE_END);
        // Win mask entry 0 belongs to the reel that was bet on.
        boolean won = game.getResult().getWinMask()[0];
        // The app's gold must match the server's record after the round.
        assertEquals(record.gold, app.getGold());
        if (won) {
            assertTrue(app.getGold() > 19000);
        } else {
            assertEquals(19000, app.getGold());
        }
        // Destroyed here because this test builds its own controller, apart from the one in
        // @Before.
        room.destroy();
    }
}
