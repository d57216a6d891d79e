/*
 * Reads an award reply's seven integer totals from a JSON object in one parse call, and the
 * getters return them afterwards; every field reads 0 until parse first runs.
 */
package com.evteza.message.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An activity's award as the server answers it: the player's totals after it, under the user info's names.
 */
public final class AwardInfo {

	private int coins;
	private int vouchers;
	private int changeCardCount;
	private int quadrupleCardCount;
	private int octupleCardCount;
	private int noCompareCardCount;
	private int experience;

	/**
	 * Each getInt throws JSONException when its key is absent or not a number. A failure stops
	 * parsing there, leaving the fields read before it updated and the rest at their previous
	 * values.
	 */
	public void parse(JSONObject json) throws JSONException {
		coins = json.getInt("gold");
		vouchers = json.getInt("exchangeTicket");
		changeCardCount = json.getInt("dj-huanpai");
		quadrupleCardCount = json.getInt("dj-x4");
		octupleCardCount = json.getInt("dj-x8");
		noCompareCardCount = json.getInt("dj-jinbi");
		experience = json.getInt("Experience");
	}

	public int getCoins() {
		return coins;
	}

	public int getVouchers() {
		return vouchers;
	}

	public int getChangeCardCount() {
		return changeCardCount;
	}

	public int getQuadrupleCardCount() {
		return quadrupleCardCount;
	}

	public int getOctupleCardCount() {
		return octupleCardCount;
	}

	public int getNoCompareCardCount() {
		return noCompareCardCount;
	}

	public int getExperience() {
		return experience;
	}
}
