/*
 * Opens InformationActivity as an avatar click would, after seeding StandInServer's PlayerStore,
 * ShopService and ProfileService records, then checks what the profile shows. open() starts the
 * lobby connection only when a Player is given, so the cache test runs with no session. await
 * polls a condition while idling the main looper and fails if the condition never holds. The tests
 * cover the fields of one's own profile, the gold bar store and cash round trip against the
 * player's gold, and a saved profile read back on a second open.
 */
package com.evteza.GoldenFlower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evteza.net.connection.ConnectionManager;
import com.zrspysz.dz.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.Player;
import standin.PlayerStore;
import standin.ProfileService;
import standin.ShopService;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest {

    @After
    public void leaveTheLobby() {
        // A test may open a lobby connection; dropping it keeps the next test's session off this
        // one.
        ConnectionManager.getInstance().disconnect();
    }

    /** The stand-in's login record of a player who logged in, with his session. */
    private static Player login(int userId, String name) {
        Player player = PlayerStore.getOrCreate(userId, name);
        // Gives each player a distinct session, for example sid-200001.
        player.sessionId = "sid-" + userId;
        return player;
    }

    /** Opens a profile as the avatar's click does; a logged-in player's app connects to the lobby first. */
    private static InformationActivity open(int userId, boolean self, Player player) throws Exception {
        StandInServer.start();
        // Storage is reported mounted before the activity is created, on every open, with or
        // without a player.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GameApplication app = GameApplication.getInstance();
        // With a null player, no session or user id is set and no connection is started.
        if (player != null) {
            app.setSessionId(player.sessionId);
            app.setUserId(userId);
            app.startLobbyConnection();
        }
        Bundle data = new Bundle();
        data.putInt("user_id", userId);
        data.putBoolean("user_meflag", self);
        Intent intent = new Intent(app, InformationActivity.class).putExtra("user_info", data);
        return Robolectric.buildActivity(InformationActivity.class, intent).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Runs up to 200 rounds of 50 ms, about 10 s. The final assertTrue then fails the test if
        // the condition still does not hold.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void ownProfileShowsTheLoginAndShopRecords() throws Exception {
        Player player = login(200001, "阿金");
        // These record fields must appear on the profile: 56 gems, 7 wins and 3 losses.
        player.gems = 56;
        player.winCount = 7;
        player.loseCount = 3;
        // Two dj-x4 items in this session's shop record appear as the 2 in mul4CardText.
        ShopService.record(player.sessionId).put("dj-x4", 2);
        // gender 1 is shown as 女生, and fan id 200002 becomes the first FanItem.
        ProfileService.addPlayer(new JSONObject().put("UserID", 200001).put("gender", 1).put("fanIds", new JSONArray().put(200002)));
        InformationActivity activity = open(200001, true, player);
        // Waits for the nickname only, then asserts the other fields directly.
        await(() -> activity.nickNameText.getText().toString().equals("个人昵称：阿金"));
        assertEquals("20000", activity.coinText.getText().toString());
        assertEquals("56", activity.diamondText.getText().toString());
        assertEquals("  胜：7  负：3", activity.winRateText.getText().toString());
        assertEquals("性别：女生  ", activity.genderText.getText().toString());
        assertEquals("2", activity.mul4CardText.getText().toString());
        assertEquals(200002, ((FanItem) activity.fanList.get(0)).userId);
        assertEquals(View.VISIBLE, activity.goldBarButton.getVisibility());
    }

    @Test
    public void goldBarStoreAndCashChangeTheLoginRecordsGold() throws Exception {
        Player player = login(200011, "存金");
        // 600,000,000 gold: the first store moves 500,000,000 into one bar and leaves 100,000,000,
        // which is too little for a second bar.
        player.gold = 600000000;
        InformationActivity activity = open(200011, true, player);
        activity.goldBarButton.performClick();
        View dialog = activity.goldBarDialog.getWindow().getDecorView();
        await(() -> text(dialog, R.id.info_gb_gold_total_tv).equals("600,000,000"));

        dialog.findViewById(R.id.info_gb_store_btn).performClick();
        await(() -> text(dialog, R.id.info_gb_count_tv).equals("1"));
        assertEquals("100,000,000", text(dialog, R.id.info_gb_gold_total_tv));
        // The profile's coin text follows the store and has no separators.
        assertEquals("100000000", activity.coinText.getText().toString());

        dialog.findViewById(R.id.info_gb_store_btn).performClick();
        // Idles the main looper so the refusal's toast is posted before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("抱歉，您的金币不足，无法存入。", ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.info_gb_cash_btn).performClick();
        await(() -> text(dialog, R.id.info_gb_count_tv).equals("0"));
        // Cashing the one bar returns its 500,000,000, so the player's record is back at
        // 600,000,000.
        assertEquals(600000000, player.gold);
    }

    @Test
    public void savedProfileIsReadBackFromTheCache() throws Exception {
        // Opened with no player; saveUserInfo writes 小红 for 200021, and the second open must read
        // it back from the cache.
        InformationActivity first = open(200021, false, null);
        first.saveUserInfo("小红", "2000-01-01", 1, "签名", "电话", "成都");
        first.finish();
        InformationActivity second = open(200021, false, null);
        assertEquals("个人昵称：小红", second.nickNameText.getText().toString());
        // Opened as another player's profile (self false), so the gold bar button stays hidden.
        assertEquals(View.INVISIBLE, second.goldBarButton.getVisibility());
    }
}
