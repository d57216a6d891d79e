package com.evteza.GoldenFlower;

import android.os.Handler;
import android.os.Message;

import com.evteza.GoldenFlower.util.AppLogger;

/**
 * Receives the platform SDK's payment answer.
 */
final class PayCallback extends Handler {

    @Override
    public void handleMessage(Message msg) {
        AppLogger.log("pay", "payment answer what=" + msg.what + " arg1=" + msg.arg1);
    }
}
