/*
 * Decodes the table server's acceptance of the login; the body holds only the user id as one
 * four-byte int.
 */
package com.evteza.GoldenFlower.game.net;

import com.evteza.socket.NetMessage;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 5002: the table server took the login.
 */
public final class LoginUserInfo extends NetMessage {
	private int userId;

	@Override
	protected void read(DataInputStream in) throws IOException {
		userId = in.readInt();
	}

	public int getUserId() {
		return userId;
	}
}
