package com.evteza.socket;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A message by id. Subclasses read and write their fields in order (see the README's wire format); this class keeps
 * the raw body, so a message of no registered class still carries its bytes.
 */
public class NetMessage {

    private int msgId;
    private Connection connection;
    private byte[] body = new byte[0];

    public NetMessage() {
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public Connection getConnection() {
        return connection;
    }

    public void setConnection(Connection connection) {
        this.connection = connection;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    /** Reads the fields from the body; the plain message has none. */
    protected void read(DataInputStream in) throws IOException {
    }

    /** Writes the fields; the plain message writes its raw body. */
    protected void write(DataOutputStream out) throws IOException {
        out.write(body);
    }

    final void decode(byte[] bytes) throws IOException {
        body = bytes;
        read(new DataInputStream(new ByteArrayInputStream(bytes)));
    }

    /** Encodes the message and writes it on its connection; false when that fails. */
    public boolean send() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            write(new DataOutputStream(bytes));
            connection.send(msgId, bytes.toByteArray());
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
