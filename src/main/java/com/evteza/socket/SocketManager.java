/*
 * connect hands out ids from 1 upward and starts a thread that runs serve. serve posts
 * onConnected, then SOCK_CONNECT, then one SOCK_DATA per frame, and finally SOCK_CLOSE to the main
 * looper, so listeners see the events in that order. Each frame is decoded through the class
 * registered under its id, and the listener list and the registrations can be changed from any
 * thread.
 */
package com.evteza.socket;

import android.os.Handler;
import android.os.Looper;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Opens TCP connections, each read on its own background thread. A frame's id picks the message class registered
 * for it (a plain NetMessage if none). Every listener gets every event, in order, on the main thread: so a caller on
 * the main thread has stored the id connect() returned before the connection's first event.
 */
public class SocketManager {

    static final int CONNECT_TIMEOUT_MS = 10000;

    private static SocketManager instance;

    private final List<SocketListener> listeners = new CopyOnWriteArrayList<SocketListener>();
    private final Map<Integer, Class<? extends NetMessage>> messages = new ConcurrentHashMap<Integer, Class<? extends NetMessage>>();
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized SocketManager getInstance() {
        if (instance == null) {
            instance = new SocketManager();
        }
        return instance;
    }

    public void addListener(SocketListener listener) {
        // Adding a listener that is already in the list does nothing.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(SocketListener listener) {
        listeners.remove(listener);
    }

    public void registerMessage(Integer msgId, Class<? extends NetMessage> type) {
        messages.put(msgId, type);
    }

    /** Connects in the background and returns the id its events will carry. */
    public int connect(final String host, final int port) {
        // getAndIncrement gives each call a distinct id, even when connect is called from several
        // threads.
        final int id = nextId.getAndIncrement();
        new Thread("socket " + id) {
            @Override
            public void run() {
                serve(id, host, port);
            }
        }.start();
        return id;
    }

    void serve(int id, String host, int port) {
        Socket socket = new Socket();
        Connection connection = null;
        try {
            // A refused or timed-out connect throws before connection is set, so no event at all
            // is fired for that id.
            socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            connection = new Connection(id, socket);
            final Connection opened = connection;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (SocketListener listener : listeners) {
                        listener.onConnected(opened.getId(), opened);
                    }
                }
            });
            fire(SocketEvent.SOCK_CONNECT, connection, new NetMessage());
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                int length = in.readInt();
                int msgId = in.readInt();
                // The length counts the 4-byte id, so the body is length minus 4; a length of 12
                // reads an 8-byte body.
                byte[] body = new byte[length - 4];
                in.readFully(body);
                fire(SocketEvent.SOCK_DATA, connection, decode(msgId, body));
            }
        } catch (EOFException e) {
            // the other side closed
        } catch (IOException e) {
            // A read failure after the connection was closed is expected and not printed; any
            // other failure is printed.
            if (connection == null || !connection.isClosed()) {
                e.printStackTrace();
            }
        }
        // Only a connection that opened gets closed and reports SOCK_CLOSE. That event comes after
        // its last SOCK_DATA, because posts to the main looper keep their order.
        if (connection != null) {
            connection.close();
            fire(SocketEvent.SOCK_CLOSE, connection, new NetMessage());
        }
    }

    private NetMessage decode(int msgId, byte[] body) throws IOException {
        Class<? extends NetMessage> type = messages.get(msgId);
        NetMessage msg;
        try {
            // newInstance needs a public no-argument constructor in the registered class. Its
            // failure becomes an IOException, which ends the connection through the read loop's
            // catch.
            msg = type != null ? type.newInstance() : new NetMessage();
        } catch (ReflectiveOperationException e) {
            throw new IOException("message " + msgId, e);
        }
        msg.setMsgId(msgId);
        msg.decode(body);
        return msg;
    }

    private void fire(final SocketEvent event, Connection connection, final NetMessage msg) {
        // The connection is set on this thread before the post, so listeners always find it on the
        // message.
        msg.setConnection(connection);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (SocketListener listener : listeners) {
                    listener.onSocketEvent(event, msg);
                }
            }
        });
    }
}
