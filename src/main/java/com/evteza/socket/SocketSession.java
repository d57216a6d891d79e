package com.evteza.socket;

/**
 * A connection as its owner sees it: the tag it was opened under, and the way to send on it.
 */
public class SocketSession {

    private final int tag;
    private final Connection connection;

    public SocketSession(int tag, Connection connection) {
        this.tag = tag;
        this.connection = connection;
    }

    public int getTag() {
        return tag;
    }

    public Connection getConnection() {
        return connection;
    }

    public boolean send(NetMessage msg) {
        msg.setConnection(connection);
        return msg.send();
    }
}
