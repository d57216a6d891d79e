package com.evteza.GoldenFlower.box.net;

import com.evteza.socket.Connection;
import com.evteza.socket.NetMessage;

/**
 * The treasure box's side of a table connection: the table hands it every message it does not
 * take itself. No treasure-box message is known yet, so none reaches the listener.
 */
public final class BoxSession {
	private final Connection connection;
	private BoxListener listener;

	public BoxSession(Connection connection) {
		this.connection = connection;
	}

	public void setListener(BoxListener listener) {
		this.listener = listener;
	}

	public void handle(NetMessage msg) {
	}
}
