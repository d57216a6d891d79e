package com.evteza.GoldenFlower.game.net;

import com.evteza.socket.NetMessage;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 5003: the table server refused the login (100, 103, 110: see the lobby's messages).
 */
public final class LoginErrorMsg extends NetMessage {
	private int errorCode;

	@Override
	protected void read(DataInputStream in) throws IOException {
		errorCode = in.readInt();
	}

	public int getErrorCode() {
		return errorCode;
	}
}
