package com.evteza.GoldenFlower.game.net;

import com.evteza.socket.NetMessage;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 7105 C→S: a lottery bet, the hand group (0 pair, 1 straight or flush, 2 three of a kind or straight flush) and its
 * gold.
 */
public final class LotteryBetMsg extends NetMessage {
	private final byte group;
	private final int gold;

	public LotteryBetMsg(int group, int gold) {
		this.group = (byte) group;
		this.gold = gold;
	}

	@Override
	protected void write(DataOutputStream out) throws IOException {
		out.writeByte(group);
		out.writeInt(gold);
	}
}
