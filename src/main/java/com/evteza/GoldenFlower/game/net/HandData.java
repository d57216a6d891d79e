package com.evteza.GoldenFlower.game.net;

/**
 * The payload of a 7001 sub message whose fields the table reads itself: the sub id and its bytes.
 */
public final class HandData {
	private final int subId;
	private final byte[] data;

	HandData(int subId, byte[] data) {
		this.subId = subId;
		this.data = data;
	}

	public int getSubId() {
		return subId;
	}

	public byte[] getData() {
		return data;
	}
}
