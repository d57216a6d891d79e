/*
 * Drives GameActivity against the table server that StandInServer starts. Setup registers player
 * 1515 in PlayerStore with the session the application will send, and gives the application a
 * single room whose host and port come from Config, so entering room 0 connects to that server.
 * The first test waits until the server's chairs and the activity's seats agree, then leaves with
 * back; the second sends a session the server does not know and expects a return to the lobby with
 * state 7. waitFor both sleeps and advances the main looper's clock, because timers and network
 * replies both post to it.
 */
package com.evteza.GoldenFlower.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.evteza.GoldenFlower.GameApplication;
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

import standin.Player;
import standin.PlayerStore;
import standin.StandInServer;
import standin.TableService;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private ActivityController<GameActivity> controller;
    private Player player;

    /** The player as the stand-in's login left him, and the room list it sent (the 100 base-bet room at index 0). */
    @Before
    public void loggedIn() {
        StandInServer.start();
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo()); // the table's music
        // The server record's sessionId must match the application's for the table login to pass;
        // the second test changes the application's side to make it fail.
        player = PlayerStore.getOrCreate(1515, "table1515");
        player.sessionId = "session1515";
        GameApplication app = GameApplication.getInstance();
        app.setUserId(1515);
        app.setSessionId("session1515");
        RoomInfo room = new RoomInfo();
        room.setRoomIndex(0);
        room.setIp(Config.getString("network.login.host"));
        room.setPort(Config.getInt("network.table.port"));
        room.setBaseBet(100);
        room.setPlayType(1);
        ArrayList<RoomInfo> rooms = new ArrayList<RoomInfo>();
        rooms.add(room);
        app.setRoomList(rooms);
    }

    @After
    public void tearDown() {
        // Ends each activity's lifecycle; controller is only set by enter(), so every test must
        // call it.
        controller.destroy();
    }

    /** Enters the room as LobbiesActivity.enterGameRoom does. */
    private GameActivity enter() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("dwRoomIndex", 0);
        intent.putExtras(bundle);
        controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Polls up to 500 times, sleeping 20 ms and advancing the looper 50 ms each time; it returns
     * false instead of failing so the caller's assertTrue reports the failure.
     */
    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int t = 0; t < 500; t++) {
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return false;
    }

    private static Intent lobbyStarted() {
        // Takes and removes the next started activity, while the tests' waits use peek so nothing
        // is removed before this read.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Each chair of the stand-in's table is shown in its seat, with the name and coins of its record. */
    private boolean seatsShown(GameActivity activity) {
        // The table stays null until the server has seated the player, which just returns false so
        // the wait goes on.
        TableService.Table table = TableService.tableOf(1515);
        int taken = 0;
        // Five chairs are checked, and each server chair is mapped to its on-screen seat through
        // GameNetManager.toSeat.
        for (int chair = 0; table != null && chair < 5; chair++) {
            Player p = table.chairs[chair];
            Seat seat = activity.getGame().getSeats().getSeat(GameNetManager.toSeat(chair));
            // A filled chair fails the check if its seat is empty or shows another name or coin
            // count; empty chairs are not compared.
            if (p != null && (!seat.isTaken() || !p.nickname.equals(seat.getPlayerInfo().getName()) || seat.getCoins() != p.gold)) {
                return false;
            }
            taken += seat.isTaken() ? 1 : 0;
        }
        // At least two taken seats means the player plus one or more computer players, and seat 0
        // must hold user 1515.
        return table != null && taken >= 2 && activity.getGame().getSeats().getSeat(0).getPlayerInfo().getUserId() == 1515;
    }

    @Test
    public void theTableSeatsThePlayerAndTheComputerPlayersAndBackReturnsToTheLobby() throws Exception {
        // Set on the server record before entering, so both the seat and the application's gold
        // must come to show 34567.
        player.gold = 34567;
        GameActivity activity = enter();
        assertNotNull(activity.getLoadingView());
        assertTrue(waitFor(() -> activity.getLoadingView() == null && seatsShown(activity)));
        assertTrue(waitFor(() -> GameApplication.getInstance().getGold() == 34567));

        activity.onBackPressed();
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        assertEquals("com.evteza.GoldenFlower.LobbiesActivity", lobbyStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // After leaving the table the lobby state is 1.
        assertEquals(1, GameApplication.getInstance().getLobbyState());
    }

    @Test
    public void aRefusedTableLoginReturnsToTheLobbyWithItsMessage() throws Exception {
        // A session the server does not hold makes the table login fail.
        GameApplication.getInstance().setSessionId("not the session");
        GameActivity activity = enter();
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        assertEquals("com.evteza.GoldenFlower.LobbiesActivity", lobbyStarted().getComponent().getClassName());
        assertEquals(7, GameApplication.getInstance().getLobbyState()); // 5003 code 100: 身份验证失败
        assertTrue(activity.isFinishing());
    }
}
