/*
 * Stand-in for the Solvario platform SDK (outside code, sign-in and payment): only the members the game calls.
 */
package cn.solvario.sdk;

import android.app.Activity;
import android.os.Handler;

public class SolvarioSDKManager {
    private static SolvarioSDKManager instance;
    Activity activity;
    private boolean initialized;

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
    }

    public boolean isVIP(String userId) {
        return false;
    }

    public void showLoginView(boolean isUser, Handler handler, int what) {
    }

    public void showChangeLoginView(boolean isUser, Handler handler, int what) {
    }

    /** The billing stand-in never charges: every request is answered as unpaid. */
    public void showPaymentView(Activity activity, String orderId, int payType, String serverId, String partnerId,
            String userId, String userName, String notifyUrl, int amount, String payCode, int ratio,
            Handler handler, int what, String callbackUrl, String extra) {
    }
}
