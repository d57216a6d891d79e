/*
 * Runs the ApActivity table from launch until the game is ready, then leaves it with back. The
 * user's id, name and gold are set on the application first, and the loaded game's main player
 * must carry the same values. Loading runs on a timer and a background thread, so the test
 * advances the main looper's clock in 40 ms steps and sleeps briefly to let the thread finish.
 * Back then starts LobbiesActivity and finishes the table.
 */
package com.evteza.GoldenFlower.anpai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import com.evteza.GoldenFlower.GameApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ApActivityTest {

    @Test
    public void loadingEndsWithTheGameReadyAndBackOpensTheLobby() throws InterruptedException {
        // The game's music, which finishLoading starts, plays under Robolectric's media player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        GameApplication app = GameApplication.getInstance();
        app.setUserId(10001);
        app.setUserName("alice");
        app.setGold(5000);
        // The intent LobbiesActivity.enterApRoom builds.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("dwRoomIndex", 9);
        intent.putExtras(bundle);
        ApActivity activity = Robolectric.buildActivity(ApActivity.class, intent).setup().get();

        // Tick 30 (of 40 ms each) starts the loading thread; its end comes back on the UI thread.
        for (int i = 0; i < 100 && !activity.gameReady; i++) {
            // idleFor moves the paused looper's clock forward and fires the ticks due in that
            // span; the short sleep gives the loading thread time to post its end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            Thread.sleep(5);
        }
        // Runs any work still queued when the loop exits, before the state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.gameReady);
        assertEquals(ApActivity.STATE_TABLE, activity.state);
        PlayerData mainUser = activity.getGame().getMainUser();
        assertEquals(10001, mainUser.userId);
        assertEquals("alice", mainUser.userName);
        assertEquals(5000, mainUser.gold);
        // The game logic must be running once loading has finished.
        assertTrue(activity.getGame().getGameLogic().running);

        // The key event goes straight to onKeyDown rather than through the window.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("com.evteza.GoldenFlower.LobbiesActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
