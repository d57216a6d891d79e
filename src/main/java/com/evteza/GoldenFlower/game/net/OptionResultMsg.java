/*
 * Decodes the server's answer to an option; the body is a single four-byte int result.
 */
package com.evteza.GoldenFlower.game.net;

import com.evteza.socket.NetMessage;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 7074: the answer to an option (0 done).
 */
public final class OptionResultMsg extends NetMessage {
	private int result;

	@Override
	protected void read(DataInputStream in) throws IOException {
		result = in.readInt();
	}

	public int getResult() {
		return result;
	}
}
