/*
 * Decodes the player's whole lottery view from one fixed-order body that mixes field widths: ints,
 * single bytes, two three-byte arrays and one long. The body totals 4+1+4+3+3+4+4+8+1+4+4+1 = 41
 * bytes. Adding, dropping or reordering any read shifts every field after it.
 */
package com.evteza.GoldenFlower.game.net;

import com.evteza.socket.NetMessage;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 7107: the lottery as the player finds it: the round, the last draw, his bets and gold, the
 * limits and the state.
 */
public final class LotteryUserMsg extends NetMessage {
	private int roundId;
	private byte openResult;
	private int pool;
	/**
	 * Both arrays have exactly three entries, so each readFully call consumes exactly three bytes.
	 */
	private final byte[] cards = new byte[3];
	private final byte[] bets = new byte[3];
	private int betTimes;
	private int userGold;
	private long openGold;
	private byte cardType;
	private int betMax;
	private int betMin;
	private byte state;

	@Override
	protected void read(DataInputStream in) throws IOException {
		roundId = in.readInt();
		openResult = in.readByte();
		pool = in.readInt();
		in.readFully(cards);
		in.readFully(bets);
		betTimes = in.readInt();
		userGold = in.readInt();
		openGold = in.readLong();
		cardType = in.readByte();
		betMax = in.readInt();
		betMin = in.readInt();
		state = in.readByte();
	}

	public int getRoundId() {
		return roundId;
	}

	public byte getOpenResult() {
		return openResult;
	}

	public int getPool() {
		return pool;
	}

	/**
	 * The index must be 0 to 2; any other value throws ArrayIndexOutOfBoundsException.
	 */
	public byte getCard(int index) {
		return cards[index];
	}

	public byte getBet(int index) {
		return bets[index];
	}

	public int getBetTimes() {
		return betTimes;
	}

	public int getUserGold() {
		return userGold;
	}

	public long getOpenGold() {
		return openGold;
	}

	public byte getCardType() {
		return cardType;
	}

	public int getBetMax() {
		return betMax;
	}

	public int getBetMin() {
		return betMin;
	}

	public byte getState() {
		return state;
	}
}
