/*
 * Decodes a seated player's stats as seven four-byte ints in a fixed order. The whole body is 28
 * bytes, and the chair id is read first.
 */
package com.evteza.GoldenFlower.game.net;

import com.evteza.socket.NetMessage;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 6004: a seated player's data.
 */
public final class PlayerDataMsg extends NetMessage {
	private int chairId;
	private int gold;
	private int winCount;
	private int loseCount;
	private int experience;
	private int level;
	private int rank;

	@Override
	protected void read(DataInputStream in) throws IOException {
		chairId = in.readInt();
		gold = in.readInt();
		winCount = in.readInt();
		loseCount = in.readInt();
		// Experience comes before level on the wire; both are plain ints, so a swap here would
		// decode without error but give wrong values.
		experience = in.readInt();
		level = in.readInt();
		rank = in.readInt();
	}

	public int getChairId() {
		return chairId;
	}

	public int getGold() {
		return gold;
	}

	public int getWinCount() {
		return winCount;
	}

	public int getLoseCount() {
		return loseCount;
	}

	public int getExperience() {
		return experience;
	}

	public int getLevel() {
		return level;
	}

	public int getRank() {
		return rank;
	}
}
