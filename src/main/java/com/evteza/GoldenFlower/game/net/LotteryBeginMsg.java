/*
 * Decodes the start of a lottery betting round as five four-byte ints in a fixed order: round id,
 * entry gold, maximum bet, minimum bet and bet times.
 */
package com.evteza.GoldenFlower.game.net;

import com.evteza.socket.NetMessage;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 7101: the lottery takes bets.
 */
public final class LotteryBeginMsg extends NetMessage {
	private int roundId;
	private int enterGold;
	private int betMax;
	private int betMin;
	private int betTimes;

	@Override
	protected void read(DataInputStream in) throws IOException {
		roundId = in.readInt();
		enterGold = in.readInt();
		// The maximum comes before the minimum on the wire, so swapping these reads would invert
		// the bet limits.
		betMax = in.readInt();
		betMin = in.readInt();
		betTimes = in.readInt();
	}

	public int getRoundId() {
		return roundId;
	}

	public int getEnterGold() {
		return enterGold;
	}

	public int getBetMax() {
		return betMax;
	}

	public int getBetMin() {
		return betMin;
	}

	public int getBetTimes() {
		return betTimes;
	}
}
