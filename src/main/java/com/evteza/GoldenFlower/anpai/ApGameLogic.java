package com.evteza.GoldenFlower.anpai;

/** The Ap game's logic. Its rules are not in this code; start() only marks it running. */
public final class ApGameLogic {
	boolean running;

	public final void start() {
		this.running = true;
	}
}
