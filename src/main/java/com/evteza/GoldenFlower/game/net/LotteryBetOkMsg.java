package com.evteza.GoldenFlower.game.net;

import com.evteza.socket.NetMessage;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 7105: a lottery bet was taken: the player's gold, his bet on each of the three cards and the
 * card type they make.
 */
public final class LotteryBetOkMsg extends NetMessage {
	private int userGold;
	private final byte[] bets = new byte[3];
	private byte cardType;

	@Override
	protected void read(DataInputStream in) throws IOException {
		userGold = in.readInt();
		in.readFully(bets);
		cardType = in.readByte();
	}

	public int getUserGold() {
		return userGold;
	}

	public byte getBet(int index) {
		return bets[index];
	}

	public byte getCardType() {
		return cardType;
	}
}
