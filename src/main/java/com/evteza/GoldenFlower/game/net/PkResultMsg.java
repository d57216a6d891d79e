/*
 * Decodes a PK result as two four-byte ints, the user id first and then the result value.
 */
package com.evteza.GoldenFlower.game.net;

import com.evteza.socket.NetMessage;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 7031: a player's PK result.
 */
public final class PkResultMsg extends NetMessage {
	private int userId;
	private int result;

	@Override
	protected void read(DataInputStream in) throws IOException {
		userId = in.readInt();
		result = in.readInt();
	}

	public int getUserId() {
		return userId;
	}

	public int getResult() {
		return result;
	}
}
