/*
 * Runs GameLoginActivity end to end. login() builds the Bundle and Intent that start it and only
 * creates the activity. waitFor polls a condition while running the main looper. Three outcomes
 * are checked: a successful login that starts LobbiesActivity and copies rooms, gold and session
 * into GameApplication; a forced update set through system properties, which stops at a dialog;
 * and a login port with no listener, which ends at a timeout dialog. tearDown resets the
 * properties a test may change and destroys the activity that login() created.
 */
package com.evteza.GoldenFlower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.evteza.GoldenFlower.model.room.RoomInfo;
import com.evteza.GoldenFlower.util.Config;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.PlayerStore;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GameLoginActivityTest {

    /**
     * Set by login() and destroyed in tearDown; each test in this class calls login().
     */
    private ActivityController<GameLoginActivity> controller;

    /** Starts the login as LogoActivity.startGameLogin does (created only: the login's wait runs from onCreate on). */
    private GameLoginActivity login() {
        Bundle loginMsg = new Bundle();
        loginMsg.putInt("user_id", 4242);
        loginMsg.putString("user_name", "player4242");
        loginMsg.putString("desc", "");
        loginMsg.putString("timestamp", "1700000000");
        loginMsg.putString("sign", "0f3c");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameLoginActivity.class);
        intent.putExtra("login_msg", loginMsg);
        intent.putExtra("isRestart", false);
        controller = Robolectric.buildActivity(GameLoginActivity.class, intent).create();
        return controller.get();
    }

    private static boolean waitFor(long ms, BooleanSupplier done) throws InterruptedException {
        // Checks in 100 ms steps, so 10000 ms gives about 100 checks. The condition is tested
        // before each sleep, so one that already holds returns at once.
        for (long t = 0; t < ms; t += 100) {
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        return false;
    }

    private static boolean dialogShown() {
        // The latest AlertDialog is null until one has been shown, hence the null check before
        // isShowing.
        return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
    }

    /**
     * Captured when the class loads, before any test changes network.login.port, so tearDown can
     * put it back after the timeout test points it elsewhere.
     */
    private static final String LOGIN_PORT = Config.getString("network.login.port");

    @After
    public void tearDown() {
        System.clearProperty("standin.version.code");
        System.clearProperty("standin.version.tag");
        System.setProperty("network.login.port", LOGIN_PORT);
        controller.destroy();
    }

    @Test
    public void loginOpensTheLobbyWithTheStandInsRooms() throws Exception {
        StandInServer.start();
        GameLoginActivity activity = login();
        assertTrue(waitFor(10000, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        // peekNextStartedActivity left the intent queued; getNextStartedActivity now takes it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.evteza.GoldenFlower.LobbiesActivity", next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        ArrayList<RoomInfo> rooms = GameApplication.getInstance().getRoomList();
        assertFalse(rooms.isEmpty());
        // The first room must carry the table port from Config.
        assertEquals(Config.getInt("network.table.port"), rooms.get(0).getPort());
        assertEquals(PlayerStore.get(4242).gold, GameApplication.getInstance().getGold());
        assertEquals(PlayerStore.get(4242).sessionId, GameApplication.getInstance().getSessionId());
        assertEquals("player4242", GameApplication.getInstance().getLoginAccount());
    }

    @Test
    public void forcedUpdateStopsTheLoginAtTheUpdateDialog() throws Exception {
        StandInServer.start();
        // These properties reach StandInServer's version reply. With them set, the login stops at
        // the update dialog instead of reaching the lobby; tearDown clears them.
        System.setProperty("standin.version.code", "99");
        System.setProperty("standin.version.tag", "2");
        GameLoginActivity activity = login();
        assertTrue(waitFor(10000, GameLoginActivityTest::dialogShown));
        assertEquals(Config.getString("standin.version.url"), GameApplication.getInstance().getUpdateData());
        // The negative button declines the update, after which the login activity must finish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noServerAnsweringShowsTheTimeoutDialog() throws Exception {
        // Binding port 0 picks a free loopback port. Closing the socket when the try ends leaves
        // that port with no listener, so the login cannot connect.
        try (ServerSocket unused = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("network.login.port", String.valueOf(unused.getLocalPort()));
        }
        GameLoginActivity activity = login();
        // Allows 20000 ms, double the other tests' wait, for the dialog that follows the failed
        // connection.
        assertTrue(waitFor(20000, GameLoginActivityTest::dialogShown));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
