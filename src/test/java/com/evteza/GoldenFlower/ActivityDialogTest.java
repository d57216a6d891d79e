package com.evteza.GoldenFlower;

import static com.evteza.GoldenFlower.ActivityCenterTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.zrspysz.dz.R;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ActivityService;
import standin.Player;
import standin.PlayerStore;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityDialogTest {

    @Test
    public void presentAddsToTheLoginRecordOnceThenIsRefused() throws Exception {
        StandInServer.start();
        Player player = PlayerStore.getOrCreate(200031, "present200031");
        player.sessionId = "sid-present";
        GameApplication app = GameApplication.getInstance();
        app.setSessionId("sid-present");
        app.startLobbyConnection();
        // A bare Activity is enough to own the dialog.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityDialog dialog = new ActivityDialog(host, ActivityService.PRESENT, null);
        dialog.show();
        TextView claim = (TextView) dialog.findViewById(R.id.tv_btn_get);
        waitUntil(() -> "我要领取".contentEquals(claim.getText()));
        assertEquals("每日礼包", ((TextView) dialog.findViewById(R.id.tv_activity_title)).getText().toString());

        claim.performClick();
        waitUntil(() -> "已领取".contentEquals(claim.getText()));
        assertEquals(Player.START_GOLD + 2000, app.getCoins());
        assertEquals(Player.START_GOLD + 2000, player.gold);
        assertEquals("兑换活动奖励成功", ShadowToast.getTextOfLatestToast());

        claim.performClick(); // a second claim of the same award
        waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("兑换活动奖励失败"));
        assertEquals(Player.START_GOLD + 2000, app.getCoins());
    }
}
