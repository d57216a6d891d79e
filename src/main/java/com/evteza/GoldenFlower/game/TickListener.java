package com.evteza.GoldenFlower.game;

/**
 * Told each second by the table's timer.
 */
public interface TickListener {
	void onTick();
}
