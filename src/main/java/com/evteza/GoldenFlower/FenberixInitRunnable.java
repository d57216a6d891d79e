package com.evteza.GoldenFlower;

import com.fenberix.live.sdk.FenberixLive;

/**
 * The lobby's "init Fenberix" thread: starts the live SDK with the lobby's listener.
 */
final class FenberixInitRunnable implements Runnable {

	final LobbiesActivity activity;

	FenberixInitRunnable(LobbiesActivity lobbiesActivity) {
		this.activity = lobbiesActivity;
	}

	@Override
	public void run() {
		activity.fenberixLive = FenberixLive.init(activity, activity.liveListener);
	}
}
