package com.evteza.GoldenFlower;

import android.os.Handler;
import android.os.Message;

/**
 * The lobby's state handler in GameApplication: what 9 tells the online count changed, any other
 * message that the player's state did.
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
			activity.notifyStateChanged();
		}
	}
}
