/*
 * Stand-in for the Solvario platform SDK (outside code, sign-in and payment): only the members the game calls.
 * Sign-in shows the SDK's LoginView over the activity and answers on the given Handler with a LoginCallbackInfo:
 * an empty account or password gives statusCode -1 and leaves the panel up; otherwise statusCode 0 with the user id
 * the SDK keeps for that account (its SharedPreferences "solvario_sdk", the first new account gets 10001), the
 * account as user name, the time in seconds as timestamp and sign = MD5 hex of userId + userName + timestamp.
 * Passwords are not checked (there is no platform server); the last login is kept and filled in next time.
 * Payment (showPaymentView) answers unpaid; only a test may set it to pay.
 */
package cn.solvario.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import cn.solvario.ui.LoginView;

import standin.ChargeService;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SolvarioSDKManager {
    private static SolvarioSDKManager instance;
    Activity activity;
    private boolean initialized;
    private LoginView panel;

    private SolvarioSDKManager(Activity activity) {
        this.activity = activity;
    }

    /** One manager for the process; the activity is the latest one that asked for it. */
    public static synchronized SolvarioSDKManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new SolvarioSDKManager(activity);
        }
        instance.activity = activity;
        return instance;
    }

    public void init() {
        initialized = true;
    }

    public void recycle() {
        initialized = false;
        closePanel();
    }

    public boolean isVIP(String userId) {
        return false;
    }

    /** The login panel, filled with the last login if there is one. */
    public void showLoginView(boolean isUser, Handler handler, int what) {
        String account = prefs().getString("last_account", null);
        LoginView view = show(new LoginView(activity, account != null, isUser), handler, what);
        if (account != null) {
            view.setAccount(account);
            view.setPassword(prefs().getString("last_password", ""));
        }
    }

    /** An empty login panel, to sign in with another account. */
    public void showChangeLoginView(boolean isUser, Handler handler, int what) {
        show(new LoginView(activity, false, isUser), handler, what);
    }

    private LoginView show(final LoginView view, final Handler handler, final int what) {
        closePanel();
        panel = view;
        view.setLoginListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.obtainMessage(what, login(view.getAccount(), view.getPassword())).sendToTarget();
            }
        });
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    private LoginCallbackInfo login(String account, String password) {
        LoginCallbackInfo info = new LoginCallbackInfo();
        if (account.length() == 0 || password.length() == 0) {
            info.statusCode = -1;
            info.desc = "请输入帐号和密码";
            return info;
        }
        SharedPreferences prefs = prefs();
        int userId = prefs.getInt("uid_" + account, 0);
        if (userId == 0) {
            userId = prefs.getInt("next_uid", 10001);
            prefs.edit().putInt("uid_" + account, userId).putInt("next_uid", userId + 1).commit();
        }
        prefs.edit().putString("last_account", account).putString("last_password", password).commit();
        info.statusCode = 0;
        info.userId = userId;
        info.userName = account;
        info.desc = "登录成功";
        info.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        info.sign = md5(userId + account + info.timestamp);
        closePanel();
        return info;
    }

    private void closePanel() {
        if (panel != null && panel.getParent() != null) {
            panel.dismissAutoLoginDialog();
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
        panel = null;
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences("solvario_sdk", Context.MODE_PRIVATE);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Tests only: 0 (the default) answers every payment unpaid; else the yuan of a request that names none. */
    private static int paidYuan;

    /** For a test's own call alone: answer payments as paid (yuan for a request of amount 0), or with 0 unpaid. */
    public static void setPaidForTest(int yuan) {
        paidYuan = yuan;
    }

    /**
     * The billing stand-in: no payment can be made here, so every request is answered unpaid on the handler
     * (what, arg1 -1, obj the SDK's word), and nothing is charged or reported. Only after a test's setPaidForTest
     * is it answered paid (arg1 0, arg2 the yuan): the paid order is first reported to the game's server, as the
     * platform does at the notify URL (standin.ChargeService.notifyPaid).
     */
    public void showPaymentView(Activity activity, String orderId, int payType, String serverId, String partnerId,
            String userId, String userName, String notifyUrl, int amount, String payCode, int ratio,
            Handler handler, int what, String callbackUrl, String extra) {
        int yuan = paidYuan == 0 ? 0 : amount > 0 ? amount : paidYuan;
        if (yuan > 0) {
            ChargeService.notifyPaid(Integer.parseInt(userId), yuan);
            handler.obtainMessage(what, 0, yuan, "支付成功").sendToTarget();
        } else {
            handler.obtainMessage(what, -1, 0, "支付未完成，未扣费").sendToTarget();
        }
    }
}
