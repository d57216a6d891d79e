package com.evteza.GoldenFlower.game.net;

import com.evteza.socket.NetMessage;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 7090: a player's prop counts: change card, 4x, 8x, no compare, cheat and peek card.
 */
public final class PropCountMsg extends NetMessage {
	private int userId;
	private final int[] counts = new int[6];

	@Override
	protected void read(DataInputStream in) throws IOException {
		userId = in.readInt();
		for (int i = 0; i < counts.length; i++) {
			counts[i] = in.readInt();
		}
	}

	public int getUserId() {
		return userId;
	}

	public int getCount(int index) {
		return counts[index];
	}
}
