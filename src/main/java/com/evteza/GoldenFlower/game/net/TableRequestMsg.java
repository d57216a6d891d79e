package com.evteza.GoldenFlower.game.net;

import com.evteza.socket.NetMessage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 7008: out, a request about the table of a type; in, a player's table state.
 */
public final class TableRequestMsg extends NetMessage {
	private int type;

	@Override
	protected void write(DataOutputStream out) throws IOException {
		out.writeInt(type);
	}

	public void setType(int type) {
		this.type = type;
	}

	private int userId;
	private int state;

	@Override
	protected void read(DataInputStream in) throws IOException {
		userId = in.readInt();
		state = in.readInt();
	}

	public int getUserId() {
		return userId;
	}

	public int getState() {
		return state;
	}
}
