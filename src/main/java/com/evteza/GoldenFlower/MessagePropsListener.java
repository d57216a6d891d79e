/*
 * Handles the "GetMyPropsRsp" reply for the message screen by passing its body to
 * loadExchangeMessages, sending message 0 to the handler, then cancelling and resetting the
 * LoadingManager; other reply names are ignored.
 */
package com.evteza.GoldenFlower;

import android.os.Handler;

import com.evteza.callback.ResponseListener;
import com.evteza.core.manager.LoadingManager;
import com.evteza.message.JsonResponse;
import com.evteza.message.Message2;

final class MessagePropsListener implements ResponseListener {

	final MessageActivity activity;
	final Handler handler;

	MessagePropsListener(final MessageActivity activity, final Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void onReceived(Message2 message) {
		JsonResponse response = (JsonResponse) message;

		if (response.getName().equals("GetMyPropsRsp")) {
			this.activity.loadExchangeMessages(response.getBody());
			// Sent after loading, so the handler's receiver sees the new exchange messages.
			this.handler.sendEmptyMessage(0);
			LoadingManager.cancel();
			LoadingManager.reset();
		}
	}
}
