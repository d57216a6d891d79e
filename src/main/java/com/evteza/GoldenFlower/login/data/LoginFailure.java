/*
 * Decodes the login server's refusal; the body is a single four-byte int error code.
 */
package com.evteza.GoldenFlower.login.data;

import com.evteza.socket.NetMessage;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The login server refused the login.
 */
public class LoginFailure extends NetMessage {

    private int errorCode;

    @Override
    protected void read(DataInputStream in) throws IOException {
        errorCode = in.readInt();
    }

    public int getErrorCode() {
        return errorCode;
    }
}
