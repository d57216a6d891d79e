/*
 * Tests LobbiesActivity.enterGameRoom against one room that allows 5000 to 100000 gold. Gold
 * inside the limits enters GameActivity with room index 3 and finishes the lobby; gold above them
 * gives a toast; gold below them offers a charge. The unpaid charge leaves the gold unchanged,
 * while the paid one runs with StandInServer and a lobby connection and waits for the bought gold.
 * The room full dialog's retry also enters the table. tearDown resets the paid flag, the SMS
 * amounts and the connection.
 */
package com.evteza.GoldenFlower;

import static com.evteza.GoldenFlower.ActivityCenterTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import cn.solvario.sdk.SolvarioSDKManager;

import com.evteza.GoldenFlower.game.GameActivity;
import com.evteza.GoldenFlower.model.room.RoomInfo;
import com.evteza.net.connection.ConnectionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Player;
import standin.PlayerStore;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LobbyRoomsTest {

    @After
    public void tearDown() {
        // Setting the paid flag back to 0 and the amounts to null keeps a paid charge out of the
        // next test.
        SolvarioSDKManager.setPaidForTest(0);
        GoldenFUtils.setSmsAmounts(null);
        ConnectionManager.getInstance().disconnect();
    }

    /** A common card room (game type 0, room type 1) for 5000 to 100000 gold. */
    private static RoomInfo room() {
        RoomInfo room = new RoomInfo();
        room.setRoomIndex(3);
        room.setRoomType(1);
        room.setLowEnterBeans(5000);
        room.setHighEnterBeans(100000);
        return room;
    }

    private static LobbiesActivity lobbyWithGold(int gold) {
        GameApplication.getInstance().setGold(gold);
        // Only built, not created, so enterGameRoom runs without the lobby's onCreate or a
        // connection.
        return Robolectric.buildActivity(LobbiesActivity.class).get();
    }

    private static void assertEntered(LobbiesActivity lobby) {
        Intent started = shadowOf(lobby).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        // Uses -1 as the default, so a missing room index extra fails the check.
        assertEquals(3, started.getIntExtra("dwRoomIndex", -1));
        assertTrue(lobby.isFinishing());
    }

    @Test
    public void goldWithinTheLimitsEntersTheTable() {
        // 10000 lies between 5000 and 100000.
        LobbiesActivity lobby = lobbyWithGold(10000);
        lobby.enterGameRoom(room());
        assertEntered(lobby);
    }

    @Test
    public void tooMuchGoldIsSentToAHigherRoom() {
        // 200000 is above the 100000 maximum.
        LobbiesActivity lobby = lobbyWithGold(200000);
        lobby.enterGameRoom(room());
        assertEquals("请进入更高级的场次！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(lobby).getNextStartedActivity());
    }

    @Test
    public void tooLittleGoldOffersAChargeThatStaysUnpaid() {
        // 1000 is below the 5000 minimum.
        LobbiesActivity lobby = lobbyWithGold(1000);
        lobby.enterGameRoom(room());
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的金币不足，您是否要通过充值购买金币进入？", shadowOf(offer).getMessage().toString());

        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 确定: the payment view
        shadowOf(Looper.getMainLooper()).idle();
        // With the paid flag at 0 the payment reports unpaid, so gold stays at 1000 and no table
        // is entered.
        assertEquals("支付未完成，未扣费", ShadowToast.getTextOfLatestToast());
        assertEquals(1000, GameApplication.getInstance().getGold());
        assertNull(shadowOf(lobby).getNextStartedActivity());
    }

    @Test
    public void paidChargeForARoomBuysTheMissingGold() throws Exception {
        StandInServer.start();
        Player player = PlayerStore.getOrCreate(7201, "payer7201");
        player.sessionId = "sid-room-charge";
        player.gold = 1000;
        GameApplication app = GameApplication.getInstance();
        app.initialize();
        app.setUserId(7201);
        app.setSessionId(player.sessionId);
        app.setUserInfo("{'sessionKey':'0123456789abcdefghijklmnopqrstuv'}");
        ConnectionManager.getInstance().disconnect();
        app.startLobbyConnection();
        // Charge amounts 2, 6 and 10; the smallest that covers the shortfall is picked.
        GoldenFUtils.setSmsAmounts("2,6,10");
        ActivityController<LobbiesActivity> controller = Robolectric.buildActivity(LobbiesActivity.class).create();
        LobbiesActivity lobby = controller.get();
        // Set again after create, so the app's gold is 1000 when the room is entered.
        app.setGold(1000);

        lobby.enterGameRoom(room()); // 4000 short: the smallest charge, 2 yuan, buys 20000 gold
        SolvarioSDKManager.setPaidForTest(1); // paid: the platform charges the 2 yuan the offer asks for
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 确定
        // 1000 plus the 20000 bought for 2 yuan gives 21000. The gold arrives over the connection,
        // hence waitUntil.
        waitUntil(() -> app.getGold() == 21000);
        assertEquals(21000, app.getGold());
        // Gems stay at START_GEMS because the charge buys only gold.
        assertEquals(Player.START_GEMS, app.getGems());
        controller.destroy();
    }

    @Test
    public void fullRoomCanBeTriedAgain() {
        LobbiesActivity lobby = lobbyWithGold(10000);
        GameApplication.getInstance().setCurrentRoom(room());
        // The room full dialog retries the app's current room, so setCurrentRoom must come first.
        LobbiesActivity.showRoomFullDialog(lobby);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 硬闯进去
        shadowOf(Looper.getMainLooper()).idle();
        assertEntered(lobby);
    }
}
