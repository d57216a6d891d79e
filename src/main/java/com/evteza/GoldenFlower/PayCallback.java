package com.evteza.GoldenFlower;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evteza.GoldenFlower.util.AppLogger;

/**
 * Receives the platform SDK's payment answer (arg1 0 paid, else not; obj the SDK's word) and shows the SDK's word.
 * It grants nothing: a paid charge's gems come from the game server (feePush, GameApplication.onFeePush).
 */
final class PayCallback extends Handler {

    @Override
    public void handleMessage(Message msg) {
        AppLogger.log("pay", "payment answer what=" + msg.what + " arg1=" + msg.arg1);
        if (msg.obj != null) {
            Toast.makeText(GameApplication.getInstance(), (String) msg.obj, Toast.LENGTH_SHORT).show();
        }
    }
}
