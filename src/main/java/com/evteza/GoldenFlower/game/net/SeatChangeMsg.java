package com.evteza.GoldenFlower.game.net;

import com.evteza.socket.NetMessage;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 6003: a seat's coins changed; 0 coins is a player leaving (leave type 0: by his own wish).
 */
public final class SeatChangeMsg extends NetMessage {
	private int chairId;
	private int coins;
	private byte leaveType;

	@Override
	protected void read(DataInputStream in) throws IOException {
		chairId = in.readInt();
		coins = in.readInt();
		leaveType = in.readByte();
	}

	public int getChairId() {
		return chairId;
	}

	public int getCoins() {
		return coins;
	}

	public byte getLeaveType() {
		return leaveType;
	}
}
