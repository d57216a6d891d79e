/*
 * Carries a voice message with two layouts: write sends only the voice string, while read takes
 * the sender's id and then the string.
 */
package com.evteza.GoldenFlower.game.net;

import com.evteza.socket.NetMessage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 7021: out, the voice (its file name); in, whose voice.
 */
public final class VoiceChatMsg extends NetMessage {
	private int userId;
	private String voiceData;

	@Override
	protected void read(DataInputStream in) throws IOException {
		userId = in.readInt();
		voiceData = in.readUTF();
	}

	public int getUserId() {
		return userId;
	}

	public String getVoiceData() {
		return voiceData;
	}

	public void setVoiceData(String voiceData) {
		this.voiceData = voiceData;
	}

	@Override
	protected void write(DataOutputStream out) throws IOException {
		// setVoiceData must be called first, because writeUTF throws NullPointerException on null.
		out.writeUTF(voiceData);
	}
}
