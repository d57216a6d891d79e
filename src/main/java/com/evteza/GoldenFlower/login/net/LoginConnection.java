package com.evteza.GoldenFlower.login.net;

import com.evteza.socket.Connection;
import com.evteza.socket.SocketManager;

/**
 * The one connection to the login server: the tag it was opened under and, once open, the connection.
 */
public class LoginConnection {

    private static LoginConnection instance;

    private int tag;
    private Connection connection;

    public static synchronized LoginConnection getInstance() {
        if (instance == null) {
            instance = new LoginConnection();
        }
        return instance;
    }

    /** Closes any earlier login connection and opens a new one. */
    void connect(String host, int port) {
        close();
        tag = SocketManager.getInstance().connect(host, port);
    }

    int getTag() {
        return tag;
    }

    void setConnection(Connection connection) {
        this.connection = connection;
    }

    /** Closes the connection; a connection still being opened is dropped when it opens. */
    public void close() {
        tag = 0;
        if (connection != null) {
            connection.close();
            connection = null;
        }
    }
}
