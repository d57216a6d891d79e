package com.evteza.GoldenFlower.game;

/**
 * What the table keeps of the hand in play; cleared when the player changes tables. It keeps
 * nothing until hands are played.
 */
public final class TableState {

	public void reset() {
	}
}
