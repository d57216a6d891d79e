/*
 * Decodes a game ban: the game id, a UTF reason string, a state int, then the start and end times
 * as two eight-byte longs.
 */
package com.evteza.GoldenFlower.login.data;

import com.evteza.socket.NetMessage;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A ban of the player from a game.
 */
public class ProhibitInfo extends NetMessage {

    private int gameId;
    private String reason;
    private int state;
    private long startTime;
    private long endTime;

    @Override
    protected void read(DataInputStream in) throws IOException {
        gameId = in.readInt();
        reason = in.readUTF();
        state = in.readInt();
        // Start is read before end; both are longs, so a swap here would decode without error but
        // give wrong times.
        startTime = in.readLong();
        endTime = in.readLong();
    }

    public int getGameId() {
        return gameId;
    }

    public String getReason() {
        return reason;
    }

    public int getState() {
        return state;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
