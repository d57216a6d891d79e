/*
 * Shows the player's gold, gold bars and rank, and lets the player store gold as a bar or cash a
 * bar back into gold. The constructor fills the views from the cached gold, shows a loading dialog
 * and sends an init request. GoldBarResponseListener writes the server's replies into the
 * package-private gold, goldBars, place and errorMessage fields and triggers the refreshes. Every
 * outcome, from a local check or a server reply, reaches the caller's handler as a what code:
 * 101/102 for init, 103/104 for store and 105/106 for cash, with the even code carrying an error
 * text.
 */
package com.evteza.GoldenFlower;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evteza.callback.ResponseListener;
import com.evteza.message.request.GoldBarCashRequest;
import com.evteza.message.request.GoldBarInitRequest;
import com.evteza.message.request.GoldBarStoreRequest;
import com.evteza.net.connection.ConnectionManager;
import com.zrspysz.dz.R;

/**
 * 金条控制对话框 info_goldbar_dialog.xml 存取操作客户端验证数据合法性，完后将请求发送WEB，
 * 返回UI线程，显示返回的错误代码以及操作结果等一系列信息。
 */
public final class GoldBarDialog extends Dialog implements View.OnClickListener {

    /** Takes the init, store and cash replies. */
    private ResponseListener replyListener = new GoldBarResponseListener(this);

    /** The gold total text. */
    private TextView goldTotalText;

    /** The place text. */
    private TextView placeText;

    /** The count text. */
    private TextView countText;

    /** The store button. */
    private ImageView storeButton;

    /** The cash button. */
    private ImageView cashButton;

    /** The close button. */
    private ImageView closeButton;

    /** The loading dialog. */
    CommonProgressDialog loadingDialog;

    /** The ui handler. */
    Handler uiHandler;

    /**
     * 初始化本地变量，设置按钮事件 初始化控件信息变量 更新UI视图 发送金条初始化请求
     * 
     * @param context
     *            the context
     * @param resultHandler
     *            the result handler
     */
    public GoldBarDialog(Context context, Handler resultHandler) {
        super(context, R.style.Login_Fullscreen);
        uiHandler = resultHandler;
        setContentView(R.layout.info_goldbar_dialog);
        goldTotalText = (TextView) findViewById(R.id.info_gb_gold_total_tv);
        placeText = (TextView) findViewById(R.id.info_gb_place_tv);
        countText = (TextView) findViewById(R.id.info_gb_count_tv);
        storeButton = (ImageView) findViewById(R.id.info_gb_store_btn);
        storeButton.setOnClickListener(this);
        cashButton = (ImageView) findViewById(R.id.info_gb_cash_btn);
        cashButton.setOnClickListener(this);
        closeButton = (ImageView) findViewById(R.id.info_gb_close);
        closeButton.setOnClickListener(this);
        // Starts from the locally cached gold so a total is shown before the init reply arrives;
        // goldBars and place are still 0 at this point.
        gold = GameApplication.getInstance().getGold();
        refreshGoldView();
        loadingDialog = new CommonProgressDialog(context);
        loadingDialog.show();
        GoldBarInitRequest initRequest = new GoldBarInitRequest();
        initRequest.setSessionId(GameApplication.getInstance().getSessionId());
        ConnectionManager manager = ConnectionManager.getInstance();
        // The listeners are registered before the request is sent, so they are in place when the
        // reply comes back; AuthFailRsp goes to the same listener.
        synchronized (manager) {
            manager.addListener("GoldBarInitRsp", replyListener);
            manager.addListener("AuthFailRsp", replyListener);
        }

        // This must exist before the request goes out, since a successful reply posts message 1 to
        // it.
        refreshHandler = new GoldBarRefreshHandler(this);
        ConnectionManager.getInstance().send(initRequest.toBytes());
        GoldenFUtils.DebugLog("--发送金条初始化消息！！！");
    }

    /** The gold. */
    int gold;

    /** The gold bars. */
    int goldBars;

    /** The place. */
    int place;

    /** The error message. */
    String errorMessage;

    /** The refresh handler. */
    Handler refreshHandler;

    /**
     * 刷新金币/金条数量/排名
     */
    final void refreshGoldView() {
        // Writes the dialog's gold back to the application first, so the text below shows the
        // shared value.
        GameApplication.getInstance().setGold(gold);
        StringBuffer digits = new StringBuffer(String.valueOf(GameApplication.getInstance().getGold()));
        // Digits are grouped by three from the right: 1234567 reverses to 7654321, gets a comma
        // before every third index after 0 (765,432,1), and reverses back to 1,234,567.
        digits = digits.reverse();
        StringBuffer grouped = new StringBuffer();
        for (int index = 0; index < digits.length(); index++) {
            if (index != 0 && index % 3 == 0) {
                grouped.append(",");
            }
            grouped.append(digits.charAt(index));
        }

        grouped = grouped.reverse();
        goldTotalText.setText(grouped.toString());
        countText.setText(String.valueOf(goldBars));
        // A rank of -1 is shown as 0, and the field itself is overwritten too.
        if (place == -1) {
            place = 0;
        }
        placeText.setText(String.valueOf(place));
    }

    /**
     * 将请求发送给UI线程，处理结果Message
     * 
     * @param msg
     *            the msg
     * @param what
     *            the what
     */
    final void sendResult(String msg, int what) {
        // Posts msg as the message object with the given what code to the caller's handler, so the
        // caller decides how to show it.
        Message message = uiHandler.obtainMessage();
        message.what = what;
        message.obj = msg;
        uiHandler.sendMessage(message);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.info_gb_close:
            // The loading dialog is dismissed first so it does not stay on screen after this
            // dialog closes.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            dismiss();
            break;

        case R.id.info_gb_store_btn:
            // Storing needs at least 500,000,000 gold on the client; below that, a 104 error text
            // goes to the caller and nothing is sent.
            if (gold < 500000000) {
                sendResult("抱歉，您的金币不足，无法存入。", 104);
            } else {
                GoldBarStoreRequest storeRequest = new GoldBarStoreRequest();
                storeRequest.setSessionId(GameApplication.getInstance().getSessionId());
                ConnectionManager manager = ConnectionManager.getInstance();
                synchronized (manager) {
                    // Registered on each click; the reply comes back as GoldBarStoreRsp to the
                    // same listener as the init reply.
                    manager.addListener("GoldBarStoreRsp", replyListener);
                    manager.addListener("AuthFailRsp", replyListener);
                }

                ConnectionManager.getInstance().send(storeRequest.toBytes());
                GoldenFUtils.DebugLog("--发送金条存入消息！！！");
            }
            break;

        case R.id.info_gb_cash_btn: {
            // Cashing is refused locally when no bar is held or when gold is above 1,600,000,000;
            // both refusals use code 106.
            if (goldBars <= 0) {
                sendResult("抱歉，您的金条不足，无法兑现。", 106);
            } else if (gold > 1600000000) {
                sendResult("抱歉，您的金币太多，无法兑现。", 106);
            } else {
                GoldBarCashRequest cashRequest = new GoldBarCashRequest();
                cashRequest.setSessionId(GameApplication.getInstance().getSessionId());
                ConnectionManager manager = ConnectionManager.getInstance();
                synchronized (manager) {
                    manager.addListener("GoldBarCashRsp", replyListener);
                    manager.addListener("AuthFailRsp", replyListener);
                }

                ConnectionManager.getInstance().send(cashRequest.toBytes());
                GoldenFUtils.DebugLog("--发送金条兑现消息！！！");
            }

            break;
        }

        default:
            break;
        }
    }

    /**
     * 按返回键时关闭加载框
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        // Back closes the loading dialog before the key is passed on to the default Dialog
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        return super.onKeyDown(keyCode, e);
    }
}
