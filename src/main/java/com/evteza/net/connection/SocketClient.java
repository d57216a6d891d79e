/*
 * Owns the lobby's single socket: connect opens it with a 10-second timeout and starts a reader
 * thread that turns each frame into a string for ConnectionManager.dispatch, while write sends
 * frames under the same lock. A non-null socket field is what counts as connected. closeSocket
 * clears that field only for the socket it was given, so the reader of an older socket cannot
 * clear a newer one.
 */
package com.evteza.net.connection;

import com.evteza.GoldenFlower.util.AppLogger;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The socket of the lobby's connection. Each message either way is one frame: a 4-byte
 * big-endian length, then that many bytes of UTF-8 JSON.
 */
public class SocketClient {

    private final ConnectionManager manager;

    private Socket socket;

    private DataOutputStream out;

    private boolean connecting;

    SocketClient(ConnectionManager manager) {
        this.manager = manager;
    }

    public synchronized boolean isConnected() {
        return socket != null;
    }

    synchronized boolean isConnecting() {
        return connecting;
    }

    /** Connects and starts reading; does nothing while connected or connecting. */
    public void connect(String host, int port) throws IOException {
        // The check and the setting of connecting form one locked step, so concurrent calls open
        // at most one socket; the slow connect itself runs outside the lock.
        synchronized (this) {
            if (socket != null || connecting) {
                return;
            }
            connecting = true;
        }
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(host, port), 10 * 1000);
            final DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            synchronized (this) {
                socket = s;
                out = new DataOutputStream(s.getOutputStream());
            }
            final Socket reading = s;
            new Thread("lobby reader") {
                @Override
                public void run() {
                    read(reading, in);
                }
            }.start();
        } catch (IOException e) {
            s.close();
            throw e;
        } finally {
            // Reset in finally so that a failed attempt lets the next connect try again.
            synchronized (this) {
                connecting = false;
            }
        }
    }

    /** Writes one frame; a failed write closes the connection. */
    public synchronized void write(byte[] data) {
        // Before connecting, or after a close, write drops the frame without any error.
        if (out == null) {
            return;
        }
        try {
            out.writeInt(data.length);
            out.write(data);
            out.flush();
        } catch (IOException e) {
            AppLogger.error("connection", e.toString());
            close();
        }
    }

    void read(Socket s, DataInputStream in) {
        try {
            while (true) {
                // readInt throws EOFException when the server closes, and that ends the loop
                // through the IOException branch.
                byte[] frame = new byte[in.readInt()];
                in.readFully(frame);
                manager.dispatch(new String(frame, "UTF-8"));
            }
        } catch (IOException e) {
            closeSocket(s);
        }
    }

    synchronized void close() {
        if (socket != null) {
            closeSocket(socket);
        }
    }

    private synchronized void closeSocket(Socket s) {
        if (socket == s) {
            socket = null;
            out = null;
        }
        try {
            s.close();
        } catch (IOException e) {
            AppLogger.error("connection", e.toString());
        }
    }
}
