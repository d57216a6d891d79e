/*
 * Decodes the lottery's run state and its pool as two four-byte ints, in that order; this message
 * has no outgoing form.
 */
package com.evteza.GoldenFlower.game.net;

import com.evteza.socket.NetMessage;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 7103: the lottery's state and pool.
 */
public final class LotteryRunMsg extends NetMessage {
	private int runState;
	private int pool;

	@Override
	protected void read(DataInputStream in) throws IOException {
		runState = in.readInt();
		pool = in.readInt();
	}

	public int getRunState() {
		return runState;
	}

	public int getPool() {
		return pool;
	}
}
