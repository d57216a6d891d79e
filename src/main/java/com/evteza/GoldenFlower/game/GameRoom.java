package com.evteza.GoldenFlower.game;

/**
 * The room's own timing at the table (GameTimerTask calls it each second). A common room keeps
 * none.
 */
public final class GameRoom {

	public void onSecond() {
	}

	/** The room's options by number (3: change tables after each hand); the table server sends none. */
	public int getOption(int option) {
		return 0;
	}

	public int getAreaCode() {
		return 0;
	}

	public boolean isNewbieRoom() {
		return false;
	}
}
