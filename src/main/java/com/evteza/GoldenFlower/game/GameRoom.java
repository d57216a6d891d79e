package com.evteza.GoldenFlower.game;

/**
 * The room's own timing at the table (GameTimerTask calls it each second). A common room keeps
 * none.
 */
public final class GameRoom {

	public void onSecond() {
	}
}
