package com.evteza.GoldenFlower.game;

/**
 * Marks shown on the seats (by seat relative to the local player); a player leaving takes his
 * away.
 */
public final class SeatMarks {
	private final boolean[] marked = new boolean[5];

	public void remove(int seat) {
		marked[seat] = false;
	}
}
