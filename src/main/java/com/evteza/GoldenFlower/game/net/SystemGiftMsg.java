/*
 * Decodes gold given by the system; the body is just one four-byte int.
 */
package com.evteza.GoldenFlower.game.net;

import com.evteza.socket.NetMessage;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 6008: the system gave the player gold.
 */
public final class SystemGiftMsg extends NetMessage {
	private int gold;

	@Override
	protected void read(DataInputStream in) throws IOException {
		gold = in.readInt();
	}

	public int getGold() {
		return gold;
	}
}
