package com.evteza.GoldenFlower.game;

/**
 * The table's gifts (ids 0-5): their prices in gold, and their names.
 */
public final class GiftConfig {
	public static int[] prices = { 100, 500, 1000, 2000, 5000, 10000 };

	public static final String[] NAMES = { "鲜花", "啤酒", "蛋糕", "钻戒", "跑车", "游艇" };

	private GiftConfig() {
	}
}
