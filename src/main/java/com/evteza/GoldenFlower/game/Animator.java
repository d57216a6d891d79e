package com.evteza.GoldenFlower.game;

/**
 * The table's timed animation, stepped each second while it runs; none runs yet.
 */
public final class Animator {

	public boolean isRunning() {
		return false;
	}

	public void step() {
	}
}
