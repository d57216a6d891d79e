package com.evteza.socket;

/**
 * What happened on a connection: it opened, a message arrived, or it closed.
 */
public enum SocketEvent {
    SOCK_CONNECT, SOCK_DATA, SOCK_CLOSE
}
