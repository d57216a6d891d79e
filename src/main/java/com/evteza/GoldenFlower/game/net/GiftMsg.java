/*
 * Carries a gift in one layout shared by both directions. Read and write use the same order: a
 * one-byte type, then the sender id, the receiver id and the gift id as four-byte big-endian ints.
 * A message filled by the setters is therefore 1+4+4+4 = 13 bytes, and read decodes it back into
 * the same fields.
 */
package com.evteza.GoldenFlower.game.net;

import com.evteza.socket.NetMessage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 7070 out, 7071 in: a gift from one player to another.
 */
public final class GiftMsg extends NetMessage {
	private byte giftType;
	private int fromUserId;
	private int toUserId;
	private int giftId;

	@Override
	protected void read(DataInputStream in) throws IOException {
		giftType = in.readByte();
		fromUserId = in.readInt();
		toUserId = in.readInt();
		giftId = in.readInt();
	}

	@Override
	protected void write(DataOutputStream out) throws IOException {
		out.writeByte(giftType);
		out.writeInt(fromUserId);
		out.writeInt(toUserId);
		out.writeInt(giftId);
	}

	public byte getGiftType() {
		return giftType;
	}

	public void setGiftType(byte giftType) {
		this.giftType = giftType;
	}

	public int getFromUserId() {
		return fromUserId;
	}

	public void setFromUserId(int fromUserId) {
		this.fromUserId = fromUserId;
	}

	public int getToUserId() {
		return toUserId;
	}

	public void setToUserId(int toUserId) {
		this.toUserId = toUserId;
	}

	public int getGiftId() {
		return giftId;
	}

	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}
}
