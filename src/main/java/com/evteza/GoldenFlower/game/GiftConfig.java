package com.evteza.GoldenFlower.game;

/**
 * The table's gifts (ids 0-5): their prices in gold.
 */
public final class GiftConfig {
	public static int[] prices = new int[6];

	private GiftConfig() {
	}
}
