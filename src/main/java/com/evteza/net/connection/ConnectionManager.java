package com.evteza.net.connection;

import com.evteza.GoldenFlower.util.AppLogger;
import com.evteza.GoldenFlower.util.Config;
import com.evteza.callback.ResponseListener;
import com.evteza.message.JsonResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The lobby's JSON connection to the game server (network.md.host/port). Requests are queued by
 * send() and written by the HeartbeatThread; each reply or push goes to the listener registered
 * under its type name.
 */
public class ConnectionManager {

    private static ConnectionManager instance;

    private final SocketClient socketClient = new SocketClient(this);

    private final Queue<byte[]> sendQueue = new ConcurrentLinkedQueue<byte[]>();

    private final Map<String, ResponseListener> listeners = new HashMap<String, ResponseListener>();

    public static synchronized ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    /** Opens the connection in the background; the HeartbeatThread opens it again when it drops. */
    public void connect() {
        new Thread("lobby connect") {
            @Override
            public void run() {
                try {
                    socketClient.connect(Config.getString("network.md.host"), Config.getInt("network.md.port"));
                } catch (Exception e) {
                    AppLogger.error("connection", e.toString());
                }
            }
        }.start();
    }

    /** Closes the connection and drops the requests not yet written. */
    public void disconnect() {
        sendQueue.clear();
        socketClient.close();
    }

    public SocketClient getSocketClient() {
        return socketClient;
    }

    public boolean isConnecting() {
        return socketClient.isConnecting();
    }

    public boolean isReady() {
        return socketClient.isConnected();
    }

    /** Queues one request (the bytes of a JSON object with its "type"). */
    public void send(byte[] request) {
        sendQueue.add(request);
    }

    public Queue<byte[]> getSendQueue() {
        return sendQueue;
    }

    /** Registers the listener for replies of this type name; null removes it. */
    public synchronized void addListener(String name, ResponseListener listener) {
        if (listener == null) {
            listeners.remove(name);
        } else {
            listeners.put(name, listener);
        }
    }

    public void setListener(String name, ResponseListener listener) {
        addListener(name, listener);
    }

    public void registerListener(String name, ResponseListener listener) {
        addListener(name, listener);
    }

    /** Hands one received message to the listener of its type; a type nobody listens to is dropped. */
    void dispatch(String text) {
        JsonResponse response;
        try {
            response = new JsonResponse(new JSONObject(text));
        } catch (JSONException e) {
            AppLogger.error("connection", "not JSON: " + e);
            return;
        }
        ResponseListener listener;
        synchronized (this) {
            listener = listeners.get(response.getType());
        }
        if (listener != null) {
            listener.onReceived(response);
        }
    }
}
