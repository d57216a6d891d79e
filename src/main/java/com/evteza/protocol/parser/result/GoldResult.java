package com.evteza.protocol.parser.result;

import org.json.JSONObject;

/**
 * The answer to asking for the player's gold.
 */
public final class GoldResult {

	private final int gold;

	public GoldResult(JSONObject json) {
		gold = json.optInt("gold");
	}

	public int getGold() {
		return gold;
	}
}
