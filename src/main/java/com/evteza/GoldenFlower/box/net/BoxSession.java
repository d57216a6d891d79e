package com.evteza.GoldenFlower.box.net;

import com.evteza.socket.Connection;
import com.evteza.socket.NetMessage;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The treasure box's side of a table connection: the table hands it every message it does not take itself. A win
 * notice (7004: int box, int gold) and the boxes (7005: short count, then for each box the hands it still needs,
 * 0 when open) go to the listener; other messages are not the box's.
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
		if (listener == null || msg.getMsgId() != 7004 && msg.getMsgId() != 7005) {
			return;
		}
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(msg.getBody()));
		try {
			if (msg.getMsgId() == 7004) {
				listener.onNotice(new BoxWinData(in.readInt(), in.readInt()));
			} else {
				List<Integer> boxes = new ArrayList<Integer>();
				for (int n = in.readShort(); n > 0; n--) {
					boxes.add(Integer.valueOf(in.readInt()));
				}
				listener.onResult(boxes);
			}
		} catch (IOException e) {
			// a short message: not a box message
		}
	}
}
