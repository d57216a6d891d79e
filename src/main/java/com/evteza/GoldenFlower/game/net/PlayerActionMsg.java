package com.evteza.GoldenFlower.game.net;

import com.evteza.socket.NetMessage;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A request of the local player that names only him (its id says which: 7002 compare, 7003 deal,
 * 7006 leave, 7060 show cards, 7064 abandon, 7080 fold, 7100 all in).
 */
public final class PlayerActionMsg extends NetMessage {
	private final int userId;
	private final int tableId;
	private final int chairId;

	public PlayerActionMsg(int userId, int tableId, int chairId) {
		this.userId = userId;
		this.tableId = tableId;
		this.chairId = chairId;
	}

	@Override
	protected void write(DataOutputStream out) throws IOException {
		out.writeInt(userId);
		out.writeInt(tableId);
		out.writeInt(chairId);
	}
}
