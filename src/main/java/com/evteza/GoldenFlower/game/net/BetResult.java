package com.evteza.GoldenFlower.game.net;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 7001 sub 20: a hand's result by server chair (score, running total, name, three cards), and the
 * pairs of chairs that compared their cards.
 */
public final class BetResult {
	private final int[] scores = new int[5];
	private final int[] totals = new int[5];
	private final String[] names = new String[5];
	private final byte[][] cards = new byte[5][3];
	private int[][] pairs;

	void read(DataInputStream in) throws IOException {
		for (int chair = 0; chair < 5; chair++) {
			scores[chair] = in.readInt();
			totals[chair] = in.readInt();
			names[chair] = in.readUTF();
			in.readFully(cards[chair]);
		}
		pairs = new int[in.readShort()][2];
		for (int[] pair : pairs) {
			pair[0] = in.readByte();
			pair[1] = in.readByte();
		}
	}

	public int getScore(int chair) {
		return scores[chair];
	}

	public int getTotal(int chair) {
		return totals[chair];
	}

	public String getName(int chair) {
		return names[chair];
	}

	public byte[][] getCards() {
		return cards;
	}

	public int getPairCount() {
		return pairs.length;
	}

	public int[][] getPairs() {
		return pairs;
	}
}
