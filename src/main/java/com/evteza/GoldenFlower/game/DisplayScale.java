package com.evteza.GoldenFlower.game;

/**
 * Sizes at the tables' design size (800 x 480). The canvas is scaled to the screen as a whole
 * (GameView), so a design size is the size to draw at.
 */
public final class DisplayScale {

	private DisplayScale() {
	}

	public static float scaleX(float x) {
		return x;
	}

	public static float scaleY(float y) {
		return y;
	}

	/** A text size in design pixels. */
	public static int scaleTextSize(int size) {
		return size;
	}
}
