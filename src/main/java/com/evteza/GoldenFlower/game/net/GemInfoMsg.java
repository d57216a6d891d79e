package com.evteza.GoldenFlower.game.net;

import com.evteza.socket.NetMessage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 7009: out, a request for the gem count (no fields); in, a player's gem count.
 */
public final class GemInfoMsg extends NetMessage {
	private int userId;
	private int gemCount;

	@Override
	protected void read(DataInputStream in) throws IOException {
		userId = in.readInt();
		gemCount = in.readInt();
	}

	public int getUserId() {
		return userId;
	}

	public int getGemCount() {
		return gemCount;
	}

	@Override
	protected void write(DataOutputStream out) {
	}
}
