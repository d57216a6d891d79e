/*
 * Drives LobbiesActivity the way the app reaches it. lobbyAfterLogin logs in through
 * GameLoginActivity against StandInServer, waits for the intent that login starts and builds the
 * lobby from it. The tests check the player's nickname and gold, the online count label and the
 * pager arrows, and that back asks for confirmation before finishing. tearDown drops the lobby
 * connection and stops the lobby music.
 */
package com.evteza.GoldenFlower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.evteza.net.connection.ConnectionManager;
import com.zrspysz.dz.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.PlayerStore;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LobbiesActivityTest {

    @After
    public void tearDown() {
        ConnectionManager.getInstance().disconnect();
        GoldenFUtils.stopLobBGMusic();
    }

    /** Logs in through GameLoginActivity against the stand-in and opens the lobby it starts. */
    static LobbiesActivity lobbyAfterLogin(int userId) throws InterruptedException {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // the lobby's music
        StandInServer.start();
        // A connection left open by an earlier test is dropped so the login arrives on a new one.
        ConnectionManager.getInstance().disconnect();
        Bundle loginMsg = new Bundle();
        loginMsg.putInt("user_id", userId);
        loginMsg.putString("user_name", "player" + userId);
        loginMsg.putString("timestamp", "1700000000");
        loginMsg.putString("sign", "0f3c");
        // The user id and initialize() come before the login activity is created, because the
        // login's wait runs from onCreate on.
        GameApplication.getInstance().setUserId(userId);
        GameApplication.getInstance().initialize();
        Robolectric.buildActivity(GameLoginActivity.class,
                new Intent().putExtra("login_msg", loginMsg)).create();
        Intent next = null;
        // Each round sleeps 50 ms, runs the main looper and takes the next started intent,
        // stopping at the first one. If none appears after 200 rounds, next stays null and the
        // following line throws.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(LobbiesActivity.class.getName(), next.getComponent().getClassName());
        // Builds the lobby from the intent the login started, so its extras reach the activity.
        return Robolectric.buildActivity(LobbiesActivity.class, next).setup().get();
    }

    @Test
    public void lobbyShowsThePlayerAndThePagerArrowsMoveIt() throws Exception {
        LobbiesActivity lobby = lobbyAfterLogin(5151);
        // Idles the main looper before reading the labels.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(((TextView) lobby.findViewById(R.id.tv_lob_nick_text)).getText().toString()
                .contains(PlayerStore.get(5151).nickname));
        assertTrue(((TextView) lobby.findViewById(R.id.tv_lob_coin_text)).getText().toString()
                .contains(String.valueOf(PlayerStore.get(5151).gold)));
        assertTrue(((TextView) lobby.findViewById(R.id.tv_lob_online_num)).getText().toString().startsWith("当前在线人数："));
        ViewPager pager = (ViewPager) lobby.findViewById(R.id.vPager);
        // The pager opens on page 2; one right click moves it to 3, and two left clicks from there
        // bring it to 1.
        assertEquals(2, pager.getCurrentItem());
        lobby.findViewById(R.id.iv_lob_play_right).performClick();
        assertEquals(3, pager.getCurrentItem());
        lobby.findViewById(R.id.iv_lob_play_left).performClick();
        lobby.findViewById(R.id.iv_lob_play_left).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void backAsksBeforeItExits() throws Exception {
        LobbiesActivity lobby = lobbyAfterLogin(5152);
        // Sends the back key straight to onKeyDown. The dialog it shows must leave the lobby
        // running until the positive button is clicked.
        lobby.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出应用吗？", shadowOf(dialog).getMessage().toString());
        assertTrue(!lobby.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the main looper before checking isFinishing.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(lobby.isFinishing());
    }
}
