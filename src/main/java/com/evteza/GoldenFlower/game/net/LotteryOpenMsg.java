package com.evteza.GoldenFlower.game.net;

import com.evteza.socket.NetMessage;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 7102: the lottery draws: its three cards, the result (a card type), the gold it pays, the pool
 * and the seconds until the next round.
 */
public final class LotteryOpenMsg extends NetMessage {
	private int roundId;
	private final byte[] cards = new byte[3];
	private byte openResult;
	private long openGold;
	private int pool;
	private int countdown;

	@Override
	protected void read(DataInputStream in) throws IOException {
		roundId = in.readInt();
		in.readFully(cards);
		openResult = in.readByte();
		openGold = in.readLong();
		pool = in.readInt();
		countdown = in.readInt();
	}

	public int getRoundId() {
		return roundId;
	}

	public byte getCard(int index) {
		return cards[index];
	}

	public byte getOpenResult() {
		return openResult;
	}

	public long getOpenGold() {
		return openGold;
	}

	public int getPool() {
		return pool;
	}

	public int getCountdown() {
		return countdown;
	}
}
