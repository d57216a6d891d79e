/*
 * Shop screen: onCreate registers one listener for every reply type in REPLIES, shows the wait
 * dialog and sends EnterMallReq. On success, GoodsReq and MyPropsReq follow, and the reply methods
 * update GameApplication's balances and post what codes to MarketHandler, which redraws on the UI
 * thread. goodsList holds every goods item; showPage fills shownGoods, the adapter's list, with
 * the props or the rest. A prop the gems can't pay for is parked in pendingPurchase and a recharge
 * is offered. Only the live instance removes the listeners and the charge view in onDestroy.
 */
package com.evteza.GoldenFlower;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evteza.core.ShopInputListener;
import com.evteza.core.manager.ExchangeDialogManager;
import com.evteza.core.manager.WaitDialogManager;
import com.evteza.message.JsonResponse;
import com.evteza.net.connection.ConnectionManager;
import com.zrspysz.dz.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城：宝石购买道具（MALL），兑换券兑换虚拟物品、实物（填写收货信息）和话费（EXCHANGE）
 * Goods: {id, name, price, kind: 0 prop for gems, 1 virtual, 2 actual, 3 phone credit (for vouchers), prop: the
 * prop's key}. Replies carry the player's balances under the keys of his record (gem, exchangeTicket, gold, dj-*).
 */
public class MarketActivity extends BaseActivity implements View.OnClickListener, DialogInterface.OnClickListener,
        ShopInputListener {

    /** A buy that waits for a recharge: MallPurchaseHandler completes it once the gems suffice. */
    static final class PendingPurchase {
        /**
         * Set true together with the price, id and name when the gems fall short; buyGoods clears
         * it.
         */
        boolean buyPending;
        int price;
        int goodsId;
        String goodsName;
    }

    /**
     * Each of these types is given the same listener in onCreate and set to null in onDestroy.
     */
    private static final String[] REPLIES = {"EnterMallRsq", "GetMyPropsRsp", "GetGoodsRsp", "BuyPropsRsp",
            "ExchangeVirtualGoodsRsp", "ExchangeActualGoodsRsp", "CommonRsp", "AuthFailRsp"};

    /**
     * The order matters: indexes 0 to 3 map to the change, quadruple, octuple and no-compare card
     * counts in propCount and applyBalances.
     */
    private static final String[] PROPS = {"dj-huanpai", "dj-x4", "dj-x8", "dj-jinbi"};

    private static MarketActivity instance;

    /** The charge view's handler: LobbiesActivity sends it what 0 after a charge. */
    public Handler handler;

    CommonProgressDialog waitDialog;
    ProfileStyler titleBar;
    final PendingPurchase pendingPurchase = new PendingPurchase();
    /** 1: the exchange waited for is virtual; otherwise actual. */
    int exchangeType;
    /**
     * Replaced whole by onGoodsList on the connection's thread and read by loadProps and showGoods
     * on the UI thread.
     */
    List goodsList = new ArrayList();

    private MarketHandler marketHandler;
    private MarketMessageListener listener;
    /**
     * True shows the goods that are not props; set from the intent, then by showPage.
     */
    private boolean exchangeMode;
    /**
     * This same list is the adapter's, so showGoods changes the rows by clearing and refilling it
     * and then notifying.
     */
    private final List shownGoods = new ArrayList();
    private MarketGoodsAdapter adapter;
    private TextView noticeView;
    private View mallTab;
    private View exchangeTab;
    /** The actual goods or phone credit whose form is open. */
    private JSONObject exchangeGoods;

    public static MarketActivity getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.shop);
        instance = this;
        handler = new MallPurchaseHandler(this);
        marketHandler = new MarketHandler(this);
        // Cleared in onDestroy, but only by the live instance.
        GameApplication.getInstance().setChargeView(this);

        titleBar = new ProfileStyler(this).setContainer((ViewGroup) findViewById(R.id.vg_profile_title))
                .setAvatarView((ImageView) findViewById(R.id.iv_profile_in_bg));
        noticeView = (TextView) findViewById(R.id.tv_shop_notice);
        mallTab = findViewById(R.id.tv_shop_mall);
        exchangeTab = findViewById(R.id.tv_shop_exchange);
        mallTab.setOnClickListener(this);
        exchangeTab.setOnClickListener(this);
        findViewById(R.id.tv_shop_back).setOnClickListener(this);
        findViewById(R.id.tv_shop_charge).setOnClickListener(this);
        adapter = new MarketGoodsAdapter(this, shownGoods);
        ((ListView) findViewById(R.id.lv_shop_goods)).setAdapter(adapter);

        waitDialog = new CommonProgressDialog(this);
        listener = new MarketMessageListener(this);
        // The listeners are registered before EnterMallReq is sent, so its reply has a handler.
        for (String reply : REPLIES) {
            ConnectionManager.getInstance().addListener(reply, listener);
        }
        // The notice's shop action names the page to open: 1 the exchange, otherwise the mall.
        Bundle marketData = getIntent().getBundleExtra("market_value");
        // With no bundle, the mall opens.
        exchangeMode = marketData != null && marketData.getInt("value") == 1;
        waitDialog.setOnCancelListener(new MarketCancelListener(this));
        waitDialog.show();
        send("EnterMallReq");
    }

    @Override
    public void onClick(View v) {
        if (v == mallTab) {
            // Tabs go through MarketHandler with 3 and 4, the same codes onEnterMall picks by
            // exchangeMode.
            marketHandler.sendEmptyMessage(3);
        } else if (v == exchangeTab) {
            marketHandler.sendEmptyMessage(4);
        } else if (v.getId() == R.id.tv_shop_charge) {
            GoldenFUtils.showPayView(this);
        } else if (v.getId() == R.id.tv_shop_back) {
            finish();
        }
    }

    /** The charge button of showRechargeDialog. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        GoldenFUtils.showPayView(this);
    }

    /** A row's button: buys a prop, or exchanges goods (actual goods and phone credit through their forms). */
    void onGoodsClicked(JSONObject goods) {
        // An absent kind or price reads 0, so such goods are treated as a free prop.
        int kind = goods.optInt("kind");
        int price = goods.optInt("price");
        if (kind == 0) {
            // Example: price 50 with 30 gems fails this test, so the purchase waits and the dialog
            // offers to charge.
            if (GameApplication.getInstance().getGems() >= price) {
                buyGoods(goods.optInt("id"));
            } else {
                pendingPurchase.buyPending = true;
                pendingPurchase.price = price;
                pendingPurchase.goodsId = goods.optInt("id");
                pendingPurchase.goodsName = goods.optString("name");
                showRechargeDialog("亲，您的宝石不足，购买" + pendingPurchase.goodsName + "需要" + price
                        + "枚宝石，帐户剩余" + GameApplication.getInstance().getGems() + "枚宝石。是否充值？", true);
            }
        } else if (kind == 1) {
            // Set before the request, so whatever handles the reply sees which kind of exchange
            // was asked for.
            exchangeType = 1;
            waitForExchange();
            ExchangeDialogManager.exchangeVirtual(goods.optInt("id"), listener);
        } else {
            // Any kind above 1 (and any negative one) goes to a form; only kind 2 uses the address
            // form, all others the phone form.
            exchangeGoods = goods;
            if (kind == 2) {
                new ExchangeGoodsDialog(this, this).show();
            } else {
                new RechargeDialog(this, this).show();
            }
        }
    }

    @Override
    public void onExchangeConfirmed(String name, String phone, String address) {
        exchangeActual(name, phone, address);
    }

    @Override
    public void onRechargeConfirmed(String phone) {
        // Phone credit sends an empty name and address.
        exchangeActual("", phone, "");
    }

    private void exchangeActual(String name, String phone, String address) {
        exchangeType = 2;
        waitForExchange();
        // exchangeGoods comes from the row that opened the form; a confirm without a row click
        // would dereference null.
        ExchangeDialogManager.exchangeActual(exchangeGoods.optInt("id"), name, phone, address, listener);
    }

    private void waitForExchange() {
        // The cancel listener is swapped because the wait dialog is shared; buyGoods and onCreate
        // put the shop's own listener back.
        waitDialog.setOnCancelListener(new MarketExchangeCancelListener(this));
        waitDialog.show();
    }

    void buyGoods(int goodsId) {
        // Clears the flag whether a row buys directly or a recharged purchase is completed.
        pendingPurchase.buyPending = false;
        waitDialog.setOnCancelListener(new MarketCancelListener(this));
        waitDialog.show();
        WaitDialogManager.buyProps(goodsId, listener);
    }

    /** A message with an OK button; offerCharge adds a button to the payment view. */
    void showRechargeDialog(String message, boolean offerCharge) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton("确定", new MarketNoopDialogListener(this));
        if (offerCharge) {
            // The charge button is routed to this activity's dialog onClick, which opens the
            // payment view.
            builder.setNegativeButton("充值", this);
        }
        builder.show();
    }

    void showAlert(String message) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton("确定", new MarketNoopDialogListener(this))
                .show();
    }

    void showMall(String notice) {
        // A null notice keeps the current text.
        if (notice != null) {
            noticeView.setText(notice);
        }
        showPage(false);
    }

    void showExchange() {
        showPage(true);
    }

    private void showPage(boolean exchange) {
        exchangeMode = exchange;
        mallTab.setSelected(!exchange);
        exchangeTab.setSelected(exchange);
        // Counts are written into the goods before filtering, so the rows show current counts.
        loadProps(this);
        showGoods(this, goodsList);
    }

    /** The answer came: the requests waited for are over. */
    static void resetMarket(MarketActivity activity) {
        WaitDialogManager.reset();
        ExchangeDialogManager.resetVirtual();
        ExchangeDialogManager.resetActual();
    }

    /** Gives each prop of the goods the count the player has. */
    static void loadProps(MarketActivity activity) {
        for (Object goods : activity.goodsList) {
            JSONObject item = (JSONObject) goods;
            // Only props get a count; other goods keep none.
            if (item.optInt("kind") == 0) {
                try {
                    item.put("count", propCount(item.optString("prop")));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** Lists the goods of the page shown: the props in the mall, the rest in the exchange. */
    static void showGoods(MarketActivity activity, List goods) {
        activity.shownGoods.clear();
        for (Object item : goods) {
            // Example: a prop (kind 0) gives false, which matches a false exchangeMode, so it
            // shows in the mall; kind 2 gives true and shows only in the exchange.
            if ((((JSONObject) item).optInt("kind") != 0) == activity.exchangeMode) {
                activity.shownGoods.add(item);
            }
        }
        activity.adapter.notifyDataSetChanged();
    }

    private static int propCount(String prop) {
        GameApplication app = GameApplication.getInstance();
        // Any other key, the gold-coin card or an unknown or empty key alike, falls to the
        // no-compare count.
        if (PROPS[0].equals(prop)) {
            return app.getChangeCardCount();
        } else if (PROPS[1].equals(prop)) {
            return app.getQuadrupleCardCount();
        } else if (PROPS[2].equals(prop)) {
            return app.getOctupleCardCount();
        }
        return app.getNoCompareCardCount();
    }

    // The replies, on the connection's thread.

    public void onEnterMall(JsonResponse response) {
        if (!succeeded(response)) {
            // The failure tip is already queued by succeeded.
            marketHandler.sendEmptyMessage(0);
            return;
        }
        // Goods and props are asked for only after a successful entry; the page code carries the
        // notice, which optString gives as empty text when absent.
        send("GetGoodsReq");
        send("GetMyPropsReq");
        marketHandler.obtainMessage(exchangeMode ? 4 : 3, response.getJson().optString("notice")).sendToTarget();
    }

    public void onGoodsList(JsonResponse response) {
        // A fresh list is filled, then swapped in as a whole.
        List goods = new ArrayList();
        JSONArray rows = response.getJson().optJSONArray("goods");
        // An absent goods array yields an empty list.
        for (int i = 0; rows != null && i < rows.length(); i++) {
            goods.add(rows.optJSONObject(i));
        }
        goodsList = goods;
        marketHandler.sendEmptyMessage(1);
    }

    public void onMyProps(JsonResponse response) {
        applyBalances(response.getJson());
        // Code 1 redraws the rows once the balances are applied.
        marketHandler.sendEmptyMessage(1);
    }

    public void onBuyProps(JsonResponse response) {
        if (succeeded(response)) {
            showTip("购买成功！");
            // On success the mall page is rebuilt (3); the exchanges rebuild with 4 or 5, and
            // failures post 0 or 2.
            marketHandler.sendEmptyMessage(3);
        } else {
            marketHandler.sendEmptyMessage(0);
        }
    }

    public void onExchangeVirtualGoods(JsonResponse response) {
        if (succeeded(response)) {
            showTip("兑换成功！");
            marketHandler.sendEmptyMessage(4);
        } else {
            marketHandler.sendEmptyMessage(2);
        }
    }

    public void onExchangeActualGoods(JsonResponse response) {
        if (succeeded(response)) {
            showTip("兑换成功，我们将尽快为您发货！");
            marketHandler.sendEmptyMessage(5);
        } else {
            marketHandler.sendEmptyMessage(2);
        }
    }

    public void onAuthFail() {
        marketHandler.sendEmptyMessage(7);
    }

    /** succ 0 takes the player's balances from the reply; otherwise its emsg is shown. */
    private boolean succeeded(JsonResponse response) {
        JSONObject json = response.getJson();
        // An absent succ reads -1, so it counts as a failure with the default message.
        if (json.optInt("succ", -1) != 0) {
            showTip(json.optString("emsg", "操作失败，请稍后再试！"));
            return false;
        }
        // Balances are taken before the caller posts its page code, so the redraw sees them.
        applyBalances(json);
        return true;
    }

    private static void applyBalances(JSONObject json) {
        GameApplication app = GameApplication.getInstance();
        // Each value keeps its current figure when its key is absent. Example: a reply holding
        // only gem 120 sets the gems to 120 and leaves the rest.
        app.setGems(json.optInt("gem", app.getGems()));
        app.setVouchers(json.optInt("exchangeTicket", app.getVouchers()));
        app.setGold(json.optInt("gold", app.getGold()));
        app.setChangeCardCount(json.optInt(PROPS[0], app.getChangeCardCount()));
        app.setQuadrupleCardCount(json.optInt(PROPS[1], app.getQuadrupleCardCount()));
        app.setOctupleCardCount(json.optInt(PROPS[2], app.getOctupleCardCount()));
        app.setNoCompareCardCount(json.optInt(PROPS[3], app.getNoCompareCardCount()));
    }

    private void showTip(final String text) {
        // Called from the connection's thread, so the toast is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MarketActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Sends a request that carries only the session id. */
    private static void send(String type) {
        // The JSON text is joined by hand with single quotes and encoded in the platform's default
        // charset.
        ConnectionManager.getInstance().send(("{'type':'" + type + "','sid':'" + GameApplication.getInstance()
                .getSessionId() + "'}").getBytes());
    }

    @Override
    protected void onDestroy() {
        // The wait dialog is always dismissed; the shared registrations are touched only by the
        // live instance.
        waitDialog.dismiss();
        if (instance == this) {
            for (String reply : REPLIES) {
                ConnectionManager.getInstance().addListener(reply, null);
            }
            GameApplication.getInstance().setChargeView(null);
            instance = null;
        }
        super.onDestroy();
    }
}
