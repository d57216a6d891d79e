package com.evteza.GoldenFlower;

import com.evteza.core.manager.LoginManager;

/**
 * Runs once the lobby is up: sets the push alarm and, when a table changed the gold on the server, asks for it again.
 */
final class StartupRunnable implements Runnable {

	final LobbiesActivity activity;

	StartupRunnable(LobbiesActivity lobbiesActivity) {
		this.activity = lobbiesActivity;
	}

	@Override
	public void run() {
		LobbiesActivity.schedulePushAlarm(activity);
		GameApplication app = GameApplication.getInstance();
		if (app.isGoldChanged()) {
			LoginManager.requestGold(app.getUserId(), app.getUserKey(), activity.getResponseListener());
		}
	}
}
