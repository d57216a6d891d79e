/*
 * Decodes what a purchase gave as three four-byte ints in a fixed order: the gem count, the gold,
 * then the bonus gold, which is kept apart from the base gold.
 */
package com.evteza.GoldenFlower.game.net;

import com.evteza.socket.NetMessage;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 7041: what a purchase gave.
 */
public final class PurchaseResultMsg extends NetMessage {
	private int gemCount;
	private int gold;
	private int bonusGold;

	@Override
	protected void read(DataInputStream in) throws IOException {
		gemCount = in.readInt();
		gold = in.readInt();
		bonusGold = in.readInt();
	}

	public int getGemCount() {
		return gemCount;
	}

	public int getGold() {
		return gold;
	}

	public int getBonusGold() {
		return bonusGold;
	}
}
