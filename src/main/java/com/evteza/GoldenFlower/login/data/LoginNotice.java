package com.evteza.GoldenFlower.login.data;

import com.evteza.socket.NetMessage;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A notice of the login server that holds the login.
 */
public class LoginNotice extends NetMessage {

    private String message;

    @Override
    protected void read(DataInputStream in) throws IOException {
        message = in.readUTF();
    }

    public String getMessage() {
        return message;
    }
}
