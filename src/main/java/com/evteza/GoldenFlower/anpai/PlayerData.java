package com.evteza.GoldenFlower.anpai;

/** A player's data at the Ap table: id, name and gold. */
public final class PlayerData {
	final int userId;
	final String userName;
	final int gold;

	PlayerData(int userId, String userName, int gold) {
		this.userId = userId;
		this.userName = userName;
		this.gold = gold;
	}
}
