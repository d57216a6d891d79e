package com.evteza.socket;

/**
 * Gets the events of every connection the SocketManager opens. onConnected comes before SOCK_CONNECT.
 */
public interface SocketListener {

    void onConnected(int connectId, Connection connection);

    /** SOCK_CONNECT and SOCK_CLOSE carry a plain NetMessage that holds only the connection. */
    void onSocketEvent(SocketEvent event, NetMessage msg);
}
