package com.evteza.GoldenFlower.game;

/**
 * Loads the table's pictures while the loading screen runs.
 */
final class DeskInitTask implements Runnable {
	private final GameTable desk;

	DeskInitTask(GameTable desk) {
		this.desk = desk;
	}

	@Override
	public void run() {
		desk.load();
	}
}
