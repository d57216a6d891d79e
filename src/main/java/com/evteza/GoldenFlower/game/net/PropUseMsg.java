package com.evteza.GoldenFlower.game.net;

import com.evteza.socket.NetMessage;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 7091: use a prop (1 change card, 2 4x, 3 8x, 4 no compare, 5 cheat, 6 peek) at a level.
 */
public final class PropUseMsg extends NetMessage {
	private short propId;
	private byte level;
	private String sessionId;

	@Override
	protected void write(DataOutputStream out) throws IOException {
		out.writeShort(propId);
		out.writeByte(level);
		out.writeUTF(sessionId != null ? sessionId : "");
	}

	public void setPropId(short propId) {
		this.propId = propId;
	}

	public void setLevel(byte level) {
		this.level = level;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
