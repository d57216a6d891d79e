/*
 * Sends a single option int; call setOption before the message is written, or 0 goes out.
 */
package com.evteza.GoldenFlower.game.net;

import com.evteza.socket.NetMessage;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 7073: the catch option.
 */
public final class CatchOptionMsg extends NetMessage {
	private int option;

	@Override
	protected void write(DataOutputStream out) throws IOException {
		// DataOutputStream writes the int as four big-endian bytes.
		out.writeInt(option);
	}

	public void setOption(int option) {
		this.option = option;
	}
}
