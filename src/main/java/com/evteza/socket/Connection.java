/*
 * Wraps one socket that SocketManager opened. send writes a frame whose length field counts the
 * 4-byte id plus the body, so a 10-byte body gives length 14.
 */
package com.evteza.socket;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * One open TCP connection; it writes whole frames: length, message id, body.
 */
public class Connection {

    private final int id;
    private final Socket socket;
    private final DataOutputStream out;

    Connection(int id, Socket socket) throws IOException {
        this.id = id;
        this.socket = socket;
        this.out = new DataOutputStream(socket.getOutputStream());
    }

    public int getId() {
        return id;
    }

    /**
     * Synchronized so that frames sent from different threads never interleave on the stream.
     */
    public synchronized void send(int msgId, byte[] body) throws IOException {
        out.writeInt(4 + body.length);
        out.writeInt(msgId);
        out.write(body);
        out.flush();
    }

    public boolean isClosed() {
        return socket.isClosed();
    }

    public void close() {
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
