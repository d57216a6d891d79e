package com.evteza.GoldenFlower.login.data;

import com.evteza.socket.NetMessage;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The end of the login: the session and the user info (a JSON object's text).
 */
public class LoginFinish extends NetMessage {

    private String sessionId;
    private String loginData;
    private String userInfo;

    @Override
    protected void read(DataInputStream in) throws IOException {
        sessionId = in.readUTF();
        loginData = in.readUTF();
        userInfo = in.readUTF();
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getLoginData() {
        return loginData;
    }

    public String getUserInfo() {
        return userInfo;
    }
}
