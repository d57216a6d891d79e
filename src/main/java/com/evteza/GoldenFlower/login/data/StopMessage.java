package com.evteza.GoldenFlower.login.data;

import com.evteza.socket.NetMessage;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A stop message of the login server (for example a service break); the login goes on.
 */
public class StopMessage extends NetMessage {

    private String message;

    @Override
    protected void read(DataInputStream in) throws IOException {
        message = in.readUTF();
    }

    public String getMessage() {
        return message;
    }
}
