package com.evteza.GoldenFlower;

import static com.evteza.GoldenFlower.ActivityCenterTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import cn.solvario.sdk.SolvarioSDKManager;

import com.evteza.net.connection.ConnectionManager;
import com.zrspysz.dz.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Player;
import standin.PlayerStore;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ChargeTest {

    @After
    public void tearDown() {
        // Resets to 0, unpaid, which unpaidChargeGrantsNothing relies on without setting it.
        SolvarioSDKManager.setPaidForTest(0);
        GoldenFUtils.setSmsAmounts(null);
        ConnectionManager.getInstance().disconnect();
    }

    /** The player userId, logged in at the stand-in and on the lobby connection. */
    private static GameApplication logIn(int userId) {
        StandInServer.start();
        String sid = "sid-charge-" + userId;
        PlayerStore.getOrCreate(userId, "payer" + userId).sessionId = sid;
        GameApplication app = GameApplication.getInstance();
        app.setUserId(userId);
        app.setUserName("payer" + userId);
        app.setSessionId(sid);
        // Drops any earlier connection first, because a connection keeps the player of its first
        // session id.
        ConnectionManager.getInstance().disconnect();
        app.startLobbyConnection();
        return app;
    }

    @Test
    public void unpaidChargeGrantsNothing() {
        GameApplication app = logIn(7101);
        app.setGold(5000);
        app.setGems(3);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        GoldenFUtils.showPayView(host);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付未完成，未扣费", ShadowToast.getTextOfLatestToast());
        assertEquals(Player.START_GEMS, PlayerStore.get(7101).gems);
        assertEquals(5000, app.getGold());
        assertEquals(3, app.getGems());
    }

    @Test
    public void firstChargePaysItsAmountAndTheServersPushRaisesGems() throws Exception {
        GameApplication app = logIn(7102);
        app.setGems(0);
        // With these amounts and 5 passed to the dialog, the dialog's text must offer 6 yuan.
        GoldenFUtils.setSmsAmounts("2,6,10");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FirstChargeDialog dialog = new FirstChargeDialog(host, 5, true);
        dialog.show();
        assertEquals("金币不足，6元立即领取！", ((TextView) dialog.findViewById(R.id.tv_fir_charge_text)).getText().toString());

        SolvarioSDKManager.setPaidForTest(1); // paid: the platform charges the 6 yuan the dialog asks for
        dialog.findViewById(R.id.tv_fir_charge_btn).performClick();
        assertFalse(dialog.isShowing());
        // Gems were set to 0 locally, so reaching START_GEMS + 6 can only come from the server's
        // value.
        waitUntil(() -> app.getGems() == Player.START_GEMS + 6);
    }
}
