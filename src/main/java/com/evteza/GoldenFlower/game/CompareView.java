package com.evteza.GoldenFlower.game;

/**
 * Two players comparing their cards; the server's 7002 opens them.
 */
public final class CompareView {
	private boolean opened;

	public void onOpenCards() {
		opened = true;
	}
}
