package com.evteza.GoldenFlower;

import android.os.Handler;
import android.os.Message;

import com.evteza.message.JsonResponse;

/**
 * The lobby's state handler in GameApplication: what 9 tells the online count changed, any other
 * message that the player's state did; what 12 carries a charge's result (GameApplication.onFeePush).
 */
final class GameStateCallback extends Handler {

	final LobbiesActivity activity;

	GameStateCallback(LobbiesActivity lobbiesActivity) {
		this.activity = lobbiesActivity;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == 9) {
			activity.notifyOnlineChanged();
		} else {
			if (message.what == 12) {
				LobbiesActivity.onChargeResult(activity, (JsonResponse) message.obj);
			}
			activity.notifyStateChanged();
		}
	}
}
