/*
 * Decodes a failed prop use; unlike the int error codes of the login refusals, this error code is
 * a two-byte short.
 */
package com.evteza.GoldenFlower.game.net;

import com.evteza.socket.NetMessage;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 7092: a prop could not be used.
 */
public final class PropErrorMsg extends NetMessage {
	private short errorCode;

	@Override
	protected void read(DataInputStream in) throws IOException {
		errorCode = in.readShort();
	}

	public short getErrorCode() {
		return errorCode;
	}
}
