package com.evteza.protocol.parser.result;

import org.json.JSONObject;

/**
 * A charge's result: the gems the player has after it.
 */
public final class ChargeResult {

	private final int gems;

	public ChargeResult(JSONObject json) {
		gems = json.optInt("gems");
	}

	public int getGems() {
		return gems;
	}
}
