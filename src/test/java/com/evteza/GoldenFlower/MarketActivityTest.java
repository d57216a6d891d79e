/*
 * Drives the shop screen against the server that StandInServer starts, whose ShopService keeps a
 * record of gems and goods for each session. Each test logs in with a new session id, opens the
 * screen through open(), taps rows found by their displayed name, and then checks both the screen
 * and the server record. Replies arrive on the connection's own threads, so await() polls while
 * idling the main looper so that posted UI updates are applied. logout() disconnects so the next
 * test's session starts on a new connection.
 */
package com.evteza.GoldenFlower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evteza.core.manager.LoadingManager;
import com.evteza.message.JsonResponse;
import com.evteza.net.connection.ConnectionManager;
import com.zrspysz.dz.R;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.ShopService;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MarketActivityTest {

    private String sid;
    private MarketActivity activity;

    @Before
    public void login() {
        StandInServer.start();
        // nanoTime makes each session id new, so the server's record for it starts from its
        // initial state instead of carrying an earlier test's purchases.
        sid = "sid-shop-" + System.nanoTime();
        GameApplication.getInstance().setSessionId(sid);
        GameApplication.getInstance().startLobbyConnection();
    }

    @After
    public void logout() {
        ConnectionManager.getInstance().disconnect();
    }

    @Test
    public void buyingWithEnoughGemsRaisesTheCountAndLowersTheGems() throws Exception {
        open();
        tapGoods("换牌卡");
        // The purchase reply is asynchronous, so the gem label is polled; once it reads 90 the
        // reply has been applied, and only then are the row count and the server record checked.
        await(() -> text(R.id.tv_lob_gem_text).equals("宝石: 90"));
        assertEquals("已有1", rowText("换牌卡", R.id.tv_goods_count));
        assertEquals(90, ShopService.record(sid).getInt("gem"));
    }

    @Test
    public void buyingWithTooFewGemsIsRefused() throws Exception {
        // Lowering the record before open() makes the screen load 30 gems, which is fewer than the
        // 40 price asserted below, so the purchase must be refused on the client.
        ShopService.record(sid).put("gem", 30);
        open();
        tapGoods("八倍卡");
        // The refusal shows a dialog and keeps the chosen goods in pendingPurchase, while the
        // label, the row count and the server record all stay as they were.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(40, activity.pendingPurchase.price);
        assertEquals("宝石: 30", text(R.id.tv_lob_gem_text));
        assertEquals("已有0", rowText("八倍卡", R.id.tv_goods_count));
        assertEquals(30, ShopService.record(sid).getInt("gem"));
    }

    @Test
    public void anExchangeWithTheShippingFormIsRecorded() throws Exception {
        open();
        // Switches the list to exchange goods before the row is looked up by name.
        tap(activity.findViewById(R.id.tv_shop_exchange));
        tapGoods("U盘");
        ExchangeGoodsDialog form = (ExchangeGoodsDialog) ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.et_shop_exchange_name)).setText("张三");
        ((EditText) form.findViewById(R.id.et_shop_exchange_phone)).setText("13800138000");
        ((EditText) form.findViewById(R.id.et_shop_exchange_addr)).setText("北京路1号");
        // Confirming sends the form; the nick label then shows the voucher balance, which await
        // uses as the sign that the exchange went through.
        form.findViewById(R.id.iv_shop_exchange_confirm).performClick();
        await(() -> text(R.id.tv_lob_nick_text).equals("兑换券: 100"));

        // The message centre's load lists it.
        BlockingQueue<JsonResponse> replies = new LinkedBlockingQueue<JsonResponse>();
        // load delivers its reply through the callback on another thread, so a blocking queue
        // hands it to the test; poll returns null after ten seconds, and the chained calls then
        // fail the test.
        LoadingManager.init();
        LoadingManager.load(message -> replies.add((JsonResponse) message));
        JSONObject record = replies.poll(10, TimeUnit.SECONDS).getJson().getJSONArray("exchanges").getJSONObject(0);
        // Joining the five fields into one string checks them in a single assertion; status 0 is
        // the state a new exchange record is listed with.
        assertEquals("U盘 0 张三 13800138000 北京路1号", record.getString("name") + " " + record.getInt("status") + " "
                + record.getString("receiver") + " " + record.getString("phone") + " " + record.getString("address"));
        // The next form starts from the name saved.
        tapGoods("U盘");
        // The latest dialog is the form the tap above just opened, so its phone field shows what
        // the earlier exchange saved.
        View next = ShadowDialog.getLatestDialog().findViewById(R.id.et_shop_exchange_phone);
        assertEquals("13800138000", ((EditText) next).getText().toString());
    }

    private void open() throws Exception {
        activity = Robolectric.setupActivity(MarketActivity.class);
        // A loaded list is not enough on its own: the wait dialog must also be gone, or taps could
        // land while the screen is still waiting for a reply.
        await(() -> goods().getAdapter().getCount() > 0 && !activity.waitDialog.isShowing());
    }

    private ListView goods() {
        return (ListView) activity.findViewById(R.id.lv_shop_goods);
    }

    /**
     * Each row is built fresh from the adapter with no convertView, so rows can be read whether or
     * not they are on screen; an unmatched name fails with an AssertionError instead of returning
     * null.
     */
    private View row(String name) {
        for (int i = 0; i < goods().getAdapter().getCount(); i++) {
            View row = goods().getAdapter().getView(i, null, goods());
            if (((TextView) row.findViewById(R.id.tv_goods_name)).getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    private void tapGoods(String name) {
        tap(row(name).findViewById(R.id.tv_goods_btn));
    }

    /**
     * performClick runs the listener at once; idling the main looper then runs whatever it posted,
     * such as showing a dialog.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String rowText(String name, int id) {
        return ((TextView) row(name).findViewById(id)).getText().toString();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Lets a wait condition throw checked exceptions, such as JSONException from reading the
     * server record.
     */
    private interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Polls up to 200 times, 50 ms apart (about ten seconds), idling the main looper after each
     * sleep; the final assertTrue reports a condition that never came to hold.
     */
    private static void await(Condition condition) throws Exception {
        for (int i = 0; i < 200 && !condition.holds(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.holds());
    }
}
