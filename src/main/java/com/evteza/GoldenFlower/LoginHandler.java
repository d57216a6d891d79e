package com.evteza.GoldenFlower;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evteza.GoldenFlower.login.data.LoginNotice;

/**
 * A handler that dispatches messages to objects to perform actions based on
 * what is contained in the message received
 */
final class LoginHandler extends Handler {

    /** The activity. */
    final GameLoginActivity activity;

    /**
     * Instantiates a new login handler.
     * 
     * @param gameLoginActivity
     *            the game login activity
     */
    LoginHandler(GameLoginActivity gameLoginActivity) {
        this.activity = gameLoginActivity;
    }

    /**
     * Codes 0 to 2 come from LoginWaitTask and codes 3, 6, 8 and 9 from LoginSocketCallback. An
     * unknown code is ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            GameLoginActivity.updateWaiting(activity);
            break;

        case 1:
            activity.onLoginReady();
            break;

        case 2:
            Toast.makeText(GameApplication.getInstance(), "网络不给力，连接超时！", Toast.LENGTH_LONG)
                    .show();
            GameLoginActivity.onConnectTimeout(activity);
            break;

        case 3:
            activity.showLoginFailed();
            break;

        case 4:
            activity.continueLogin();
            break;

        // Codes 5 and 6 show the same dialog. Its listeners use the update tag to decide whether
        // the game closes.
        case 5:
        case 6:
            activity.showUpdateDialog();
            break;

        case 7:
            GameLoginActivity.clearLoginState();
            break;

        case 8:
            activity.showStopMessage();
            break;

        case 9:
            // Code 9 is the only code that carries data, and obj must be a LoginNotice.
            LoginNotice notice = (LoginNotice) msg.obj;
            activity.showLoginNotice(notice);
            break;
        default:
            break;
        }

    }

}
