package com.evteza.GoldenFlower.game.net;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 7001 sub 8: prop cards for a chair (-1: a peek; then cards[0] is the peeked chair and
 * cards[1], cards[2] its cards).
 */
public final class PropCardInfo {
	private int chairId;
	private byte[] cards;

	void read(DataInputStream in) throws IOException {
		chairId = in.readByte();
		cards = new byte[in.readShort()];
		in.readFully(cards);
	}

	public int getChairId() {
		return chairId;
	}

	public byte[] getCards() {
		return cards;
	}
}
