package com.evteza.socket;

/** Test helper: a message of the given class read from a body, as the socket layer reads a frame. */
public final class Frames {
    public static <T extends NetMessage> T read(Class<T> type, int msgId, byte[] body) throws Exception {
        T msg = type.getDeclaredConstructor().newInstance();
        msg.setMsgId(msgId);
        msg.decode(body);
        return msg;
    }
}
