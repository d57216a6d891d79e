package com.evteza.protocol.parser;

import org.json.JSONObject;

/**
 * The answer to buying gold with gems: the gems and the gold the player has after it.
 */
public final class BuyGoldResult {

	private int gems;

	private int gold;

	public void parse(JSONObject json) {
		gems = json.optInt("gems");
		gold = json.optInt("gold");
	}

	public int getGems() {
		return gems;
	}

	public int getGold() {
		return gold;
	}
}
