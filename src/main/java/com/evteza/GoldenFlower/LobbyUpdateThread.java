package com.evteza.GoldenFlower;

/**
 * The lobby's clock: each second the time, the present icon and the badges; every 300 ms a frame of
 * the arrows and of the update icon.
 */
final class LobbyUpdateThread extends WorkerThread {

	final LobbiesActivity activity;

	private int updates;

	LobbyUpdateThread(LobbiesActivity lobbiesActivity, String name) {
		super(name);
		this.activity = lobbiesActivity;
	}

	@Override
	public void onUpdate() {
		updates++;
		if (updates % 3 == 0) {
			activity.messageHandler.sendEmptyMessage(8);
		}
	}

	@Override
	public void onStep() {
		activity.messageHandler.sendEmptyMessage(1);
	}
}
