package com.evteza.GoldenFlower.game.net;

import com.evteza.socket.NetMessage;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 6002: a player who sits at the table (the first after the login is the local player), and the
 * record of the seat he holds.
 */
public final class PlayerInfo extends NetMessage {
	private int userId;
	private int tableId;
	private int chairId;
	private String name;
	private int coins;

	@Override
	protected void read(DataInputStream in) throws IOException {
		userId = in.readInt();
		tableId = in.readInt();
		chairId = in.readInt();
		name = in.readUTF();
		coins = in.readInt();
	}

	public int getUserId() {
		return userId;
	}

	public int getTableId() {
		return tableId;
	}

	public int getChairId() {
		return chairId;
	}

	public String getName() {
		return name;
	}

	public int getCoins() {
		return coins;
	}

	public void setCoins(int coins) {
		this.coins = coins;
	}

	/** The seat is empty again. */
	public void clear() {
		userId = 0;
		tableId = 0;
		chairId = 0;
		name = null;
		coins = 0;
	}
}
