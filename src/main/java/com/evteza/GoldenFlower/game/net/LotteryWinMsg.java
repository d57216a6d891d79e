/*
 * Decodes a lottery win: the gold and the rate as ints, the card type as one byte, then exactly
 * three card bytes.
 */
package com.evteza.GoldenFlower.game.net;

import com.evteza.socket.NetMessage;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 7104: the player won the lottery: gold, rate, the card type and the cards.
 */
public final class LotteryWinMsg extends NetMessage {
	private int winGold;
	private int winRate;
	private byte winType;
	private final byte[] winCards = new byte[3];

	@Override
	protected void read(DataInputStream in) throws IOException {
		winGold = in.readInt();
		winRate = in.readInt();
		winType = in.readByte();
		in.readFully(winCards);
	}

	public int getWinGold() {
		return winGold;
	}

	public int getWinRate() {
		return winRate;
	}

	public byte getWinType() {
		return winType;
	}

	/**
	 * Returns the internal array itself, so anything a caller writes into it changes this
	 * message's cards.
	 */
	public byte[] getWinCards() {
		return winCards;
	}
}
