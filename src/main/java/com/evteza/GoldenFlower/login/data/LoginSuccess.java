/*
 * Decodes the accepted player's record. The body is a UTF login-data string, then four ints for
 * gold, level, total gold and ban state, then the ban end time as an eight-byte long.
 */
package com.evteza.GoldenFlower.login.data;

import com.evteza.socket.NetMessage;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The player's record as the login server accepts him.
 */
public class LoginSuccess extends NetMessage {

    private String loginData;
    private int gold;
    private int level;
    private int totalGold;
    private int prohibitState;
    private long prohibitEndTime;

    @Override
    protected void read(DataInputStream in) throws IOException {
        loginData = in.readUTF();
        gold = in.readInt();
        level = in.readInt();
        totalGold = in.readInt();
        prohibitState = in.readInt();
        // This field is read as a long, unlike the ints before it, so the body ends with eight
        // bytes.
        prohibitEndTime = in.readLong();
    }

    public String getLoginData() {
        return loginData;
    }

    public int getGold() {
        return gold;
    }

    public int getLevel() {
        return level;
    }

    public int getTotalGold() {
        return totalGold;
    }

    public int getProhibitState() {
        return prohibitState;
    }

    public long getProhibitEndTime() {
        return prohibitEndTime;
    }
}
