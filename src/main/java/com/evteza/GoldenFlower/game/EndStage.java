package com.evteza.GoldenFlower.game;

/**
 * The end of a hand: its phase, and the seconds waited in phase 4 before the next hand.
 */
public final class EndStage {
	public int phase;
	public int waitSeconds;

	/** On to the next hand. */
	public void next() {
		phase = 0;
		waitSeconds = 0;
	}
}
