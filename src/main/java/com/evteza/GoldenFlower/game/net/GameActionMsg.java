package com.evteza.GoldenFlower.game.net;

import com.evteza.socket.NetMessage;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 7001, to the table server: the local player's move in a hand. Actions: 0 follow, 1 give up,
 * 2 raise (by value), 4 look at the cards, 8 compare (with value), 16 catch a cheat, 32 let it go.
 * A message with no action carries the chair alone.
 */
public final class GameActionMsg extends NetMessage {
	private byte chairId;
	private int action = -1;
	private int value;

	public void setChairId(byte chairId) {
		this.chairId = chairId;
	}

	public void follow() {
		action = 0;
	}

	public void giveUp() {
		action = 1;
	}

	public void raise(int value) {
		action = 2;
		this.value = value;
	}

	public void lookCards() {
		action = 4;
	}

	public void compare(int value) {
		action = 8;
		this.value = value;
	}

	public void catchCheat() {
		action = 16;
	}

	public void skipCatch() {
		action = 32;
	}

	@Override
	protected void write(DataOutputStream out) throws IOException {
		out.writeByte(chairId);
		if (action >= 0) {
			out.writeByte(action);
			out.writeInt(value);
		}
	}
}
