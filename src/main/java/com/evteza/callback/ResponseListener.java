package com.evteza.callback;

import com.evteza.message.Message2;

/**
 * Receives the replies and pushes registered for it on the lobby's connection.
 */
public interface ResponseListener {

    void onReceived(Message2 message);
}
