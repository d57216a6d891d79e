/*
 * Carries chat text both ways with two layouts: write sends only the text, while read takes the
 * speaker's four-byte id and then the text.
 */
package com.evteza.GoldenFlower.game.net;

import com.evteza.socket.NetMessage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 7020: out, the text; in, who said what.
 */
public final class ChatMsg extends NetMessage {
	private int userId;
	private String text;

	@Override
	protected void read(DataInputStream in) throws IOException {
		userId = in.readInt();
		text = in.readUTF();
	}

	public int getUserId() {
		return userId;
	}

	public String getText() {
		return text;
	}

	/** A new outgoing message: no text yet. */
	public void init() {
		// Empty rather than null, because writeUTF throws NullPointerException on a null string.
		text = "";
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	protected void write(DataOutputStream out) throws IOException {
		out.writeUTF(text);
	}
}
