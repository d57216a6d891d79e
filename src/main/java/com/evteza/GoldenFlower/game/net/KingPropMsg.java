/*
 * Encodes a king-room prop use as a two-byte prop id, then single bytes for the chair, the card
 * index and the index, and last the session id as a UTF string.
 */
package com.evteza.GoldenFlower.game.net;

import com.evteza.socket.NetMessage;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 7094: use a king-room prop on a card.
 */
public final class KingPropMsg extends NetMessage {
	private short propId;
	private byte chairId;
	private byte cardIndex;
	private byte index;
	private String sessionId;

	@Override
	protected void write(DataOutputStream out) throws IOException {
		out.writeShort(propId);
		out.writeByte(chairId);
		out.writeByte(cardIndex);
		out.writeByte(index);
		// A null session id is sent as an empty string, because writeUTF would throw
		// NullPointerException on null.
		out.writeUTF(sessionId != null ? sessionId : "");
	}

	public void setPropId(short propId) {
		this.propId = propId;
	}

	public void setChairId(byte chairId) {
		this.chairId = chairId;
	}

	public void setCardIndex(byte cardIndex) {
		this.cardIndex = cardIndex;
	}

	public void setIndex(byte index) {
		this.index = index;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
