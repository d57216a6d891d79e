/*
 * Sorts the lobby's replies by type: the room reply updates GameApplication and the lobby's rooms,
 * and the gold and gold-buying replies go to LobbiesActivity's static handlers.
 */
package com.evteza.GoldenFlower;

import com.evteza.callback.ResponseListener;
import com.evteza.core.manager.LoginManager;
import com.evteza.core.manager.WaitDialogManager;
import com.evteza.message.JsonResponse;
import com.evteza.message.Message2;

import org.json.JSONObject;

/**
 * The lobby's replies: the rooms, the gold and buying gold.
 */
final class LobbyResponseListener implements ResponseListener {

	final LobbiesActivity activity;

	LobbyResponseListener(LobbiesActivity lobbiesActivity) {
		this.activity = lobbiesActivity;
	}

	@Override
	public void onReceived(Message2 message) {
		// The cast is unchecked, so every message this listener gets must be a JsonResponse.
		JsonResponse response = (JsonResponse) message;
		String type = response.getType();
		if (LoginManager.ROOMS_REPLY.equals(type)) {
			JSONObject json = response.getJson();
			// A reply with no succ reads -1 and is logged as a failure.
			if (json.optInt("succ", -1) == 0) {
				GameApplication app = GameApplication.getInstance();
				// A room counts as open only when its flag is exactly 1; an absent flag reads 0,
				// so that room is closed.
				app.setRoomsOpen(json.optInt("vcr") == 1, json.optInt("wrslot") == 1, json.optInt("wrc") == 1,
						json.optInt("tiger") == 1);
				// An absent id reads 0, and an absent present day reads -1.
				app.setVcrRoomId(json.optLong("vcrRoomId"));
				app.setPresentDay(json.optInt("present", -1));
				activity.notifyRoomUpdate();
			} else {
				GoldenFUtils.DebugLog("room info failed: " + json);
			}
		} else if (LoginManager.GOLD_REPLY.equals(type)) {
			LobbiesActivity.onGoldResult(activity, response);
		} else if (WaitDialogManager.BUY_GOLD_REPLY.equals(type)) {
			LobbiesActivity.onBuyGoldResult(activity, response);
		}
	}
}
