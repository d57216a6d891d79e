/*
 * Decodes the result of a prop use: the user id, the two-byte prop id, the gem count, then six
 * four-byte prop counts. The counts come in the same order as those of the prop count message and
 * as prop ids 1 to 6 of the prop use message. The body is therefore 4+2+4+6×4 = 34 bytes.
 */
package com.evteza.GoldenFlower.game.net;

import com.evteza.socket.NetMessage;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 7093: a prop was used: the user's gems and prop counts after it.
 */
public final class PropUsedMsg extends NetMessage {
	private int userId;
	private short propId;
	private int gemCount;
	private int changeCardCount;
	private int fourTimesCardCount;
	private int eightTimesCardCount;
	private int noCompareCardCount;
	private int cheatCardCount;
	private int peekCardCount;

	@Override
	protected void read(DataInputStream in) throws IOException {
		userId = in.readInt();
		propId = in.readShort();
		gemCount = in.readInt();
		// The counts follow prop-id order, from change card first to peek card last, and each
		// getter relies on this order.
		changeCardCount = in.readInt();
		fourTimesCardCount = in.readInt();
		eightTimesCardCount = in.readInt();
		noCompareCardCount = in.readInt();
		cheatCardCount = in.readInt();
		peekCardCount = in.readInt();
	}

	public int getUserId() {
		return userId;
	}

	public short getPropId() {
		return propId;
	}

	public int getGemCount() {
		return gemCount;
	}

	public int getChangeCardCount() {
		return changeCardCount;
	}

	public int getFourTimesCardCount() {
		return fourTimesCardCount;
	}

	public int getEightTimesCardCount() {
		return eightTimesCardCount;
	}

	public int getNoCompareCardCount() {
		return noCompareCardCount;
	}

	public int getCheatCardCount() {
		return cheatCardCount;
	}

	public int getPeekCardCount() {
		return peekCardCount;
	}
}
