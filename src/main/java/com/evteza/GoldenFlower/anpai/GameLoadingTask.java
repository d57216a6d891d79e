package com.evteza.GoldenFlower.anpai;

import com.evteza.GoldenFlower.GameApplication;

/**
 * The Ap room's loading work, started on its own thread by the loading screen at tick 30: it reads the
 * player's data and has the loading screen finish with it on the UI thread (mode 1, entering the room).
 */
public final class GameLoadingTask implements Runnable {
	private final ApGame game;

	public GameLoadingTask(ApGame game) {
		this.game = game;
	}

	@Override
	public void run() {
		GameApplication app = GameApplication.getInstance();
		PlayerData mainUser = new PlayerData(app.getUserId(), app.getUserName(), app.getGold());
		ApActivity activity = this.game.activity;
		activity.getHandler().post(() -> activity.loadingScreen.finishLoading(1, mainUser));
	}
}
