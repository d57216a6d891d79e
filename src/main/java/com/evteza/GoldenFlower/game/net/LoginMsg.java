/*
 * Builds the table-server login from three setters; write sends the user id, then the session id
 * as a UTF string, then the online query id.
 */
package com.evteza.GoldenFlower.game.net;

import com.evteza.socket.NetMessage;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 5001, to the table server: the login with the session the login server gave.
 */
public final class LoginMsg extends NetMessage {
	private int userId;
	private String sessionId;
	private int onlineQueryId;

	@Override
	protected void write(DataOutputStream out) throws IOException {
		out.writeInt(userId);
		// Null becomes an empty string, so writeUTF does not throw.
		out.writeUTF(sessionId != null ? sessionId : "");
		out.writeInt(onlineQueryId);
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setOnlineQueryId(int onlineQueryId) {
		this.onlineQueryId = onlineQueryId;
	}
}
