/*
 * Sorts replies by type to the profile screen's handlers.
 */
package com.evteza.GoldenFlower;

import com.evteza.callback.ResponseListener;
import com.evteza.message.JsonResponse;
import com.evteza.message.Message2;

/**
 * Hands the replies to the profile screen's requests to it (on the connection's thread).
 */
final class InfoResponseListener implements ResponseListener {

	final InformationActivity activity;

	InfoResponseListener(InformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceived(Message2 message) {
		// Any message that is not a JsonResponse is dropped.
		if (message instanceof JsonResponse) {
			JsonResponse response = (JsonResponse) message;
			if (response.getType().equals("UserInfoRsp")) {
				activity.onUserInfoReceived(response);
			} else if (response.getType().equals("AddFriendRsp")) {
				activity.onFanAddResponse(response);
			} else if (response.getType().equals("SendGiftRsp")) {
				// Types other than these three get no handling.
				activity.onGiftResponse(response);
			}
		}
	}
}
