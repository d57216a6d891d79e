package com.evteza.GoldenFlower;

import android.os.Handler;
import android.os.Message;

/**
 * A handler that only passes messages on to the default dispatch.
 */
final class MessageDispatchHandler extends Handler {

    MessageDispatchHandler() {
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Every message still reaches the default dispatch, so callbacks and handleMessage run as
        // usual.
        super.dispatchMessage(msg);
    }

}
