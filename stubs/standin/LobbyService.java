/*
 * Stand-in for the game server's lobby service (outside code that is not rebuilt): the lobby's JSON connection at
 * network.md.host/port. Frames either way: a 4-byte big-endian length, then that many bytes of UTF-8 JSON, one
 * object whose "type" names it. A player is a connection that has sent his session id ("sid"). The service pushes
 * the online count (its connected players) to every player when it changes, and to a player who arrives his notice
 * and the messages waiting in his record; a session's first arrival gets the notice (unless it has one) and the
 * welcome message of the settings standin.notice, standin.notice.tips, standin.welcome.title and
 * standin.welcome.content. Each request is answered by the handler registered for its type name.
 */
package standin;

import com.evteza.GoldenFlower.util.Config;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LobbyService {

    /** Answers one request of a player; returns the reply (with its "type") or null for none. */
    public interface RequestHandler {
        JSONObject handle(Client player, JSONObject request) throws JSONException;
    }

    /** One connection; sid is null until the player has said who he is. */
    public static final class Client {
        private final DataOutputStream out;
        String sid;

        Client(Socket socket) throws IOException {
            out = new DataOutputStream(socket.getOutputStream());
        }

        public String getSid() {
            return sid;
        }

        synchronized void send(JSONObject message) {
            try {
                byte[] data = message.toString().getBytes("UTF-8");
                out.writeInt(data.length);
                out.write(data);
                out.flush();
            } catch (IOException e) {
                // The reader sees the broken connection and lets the player go.
            }
        }
    }

    /** What the service keeps for a session: has he come, the notice it shows and the messages not yet delivered. */
    private static final class Record {
        boolean arrived;
        JSONObject notice;
        final List<JSONObject> messages = new ArrayList<JSONObject>();
    }

    private static final LobbyService INSTANCE = new LobbyService();

    private final Map<String, RequestHandler> handlers = new HashMap<String, RequestHandler>();

    private final Map<String, Record> records = new HashMap<String, Record>();

    private final List<Client> players = new ArrayList<Client>();

    private LobbyService() {
        // The heartbeat only keeps the session; like any message with a sid it makes the sender known.
        handle("Heartbeat", new RequestHandler() {
            public JSONObject handle(Client player, JSONObject request) {
                return null;
            }
        });
    }

    public static LobbyService getInstance() {
        return INSTANCE;
    }

    /** Registers the handler of requests with this type name. */
    public synchronized void handle(String type, RequestHandler handler) {
        handlers.put(type, handler);
    }

    /** Sets the notice of a session (a SystemPostPush object); it is pushed now and each time he arrives. */
    public void postNotice(String sid, JSONObject notice) {
        synchronized (this) {
            record(sid).notice = notice;
        }
        deliver(sid, notice);
    }

    /** Pushes a message (e.g. a SystemMessagePush) to a session, now if he is connected, else when he arrives. */
    public void postMessage(String sid, JSONObject message) {
        synchronized (this) {
            if (find(sid) == null) {
                record(sid).messages.add(message);
                return;
            }
        }
        deliver(sid, message);
    }

    void start() throws IOException {
        final ServerSocket server = new ServerSocket(Config.getInt("network.md.port"), 50,
                InetAddress.getByName(Config.getString("network.md.host")));
        Thread accept = new Thread("stand-in lobby") {
            @Override
            public void run() {
                while (true) {
                    try {
                        final Socket socket = server.accept();
                        Thread reader = new Thread("stand-in lobby player") {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        };
                        reader.setDaemon(true);
                        reader.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        };
        accept.setDaemon(true);
        accept.start();
    }

    private void serve(Socket socket) {
        Client player = null;
        try {
            player = new Client(socket);
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            while (true) {
                byte[] frame = new byte[in.readInt()];
                in.readFully(frame);
                receive(player, new JSONObject(new String(frame, "UTF-8")));
            }
        } catch (IOException | JSONException e) {
            if (player != null) {
                leave(player);
            }
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private void receive(Client player, JSONObject request) throws JSONException {
        if (player.sid == null && request.optString("sid", null) != null) {
            arrive(player, request.getString("sid"));
        }
        RequestHandler handler;
        synchronized (this) {
            handler = handlers.get(request.optString("type"));
        }
        JSONObject reply = handler != null ? handler.handle(player, request) : null;
        if (reply != null) {
            player.send(reply);
        }
    }

    private void arrive(Client player, String sid) throws JSONException {
        List<JSONObject> waiting;
        JSONObject notice;
        boolean first;
        synchronized (this) {
            player.sid = sid;
            players.add(player);
            Record record = record(sid);
            first = !record.arrived;
            record.arrived = true;
            notice = record.notice;
            waiting = new ArrayList<JSONObject>(record.messages);
            record.messages.clear();
        }
        pushOnlineCount();
        if (notice != null) {
            player.send(notice);
        }
        for (JSONObject message : waiting) {
            player.send(message);
        }
        if (first) {
            if (notice == null) {
                postNotice(sid, new JSONObject().put("type", "SystemPostPush").put("postType", 0).put("actionId", -1)
                        .put("value", 0).put("info", Config.getString("standin.notice"))
                        .put("tips", Config.getString("standin.notice.tips")).put("actionName", "确定"));
            }
            MessageService.pushSystemMessage(sid, Config.getString("standin.welcome.title"),
                    Config.getString("standin.welcome.content"));
        }
    }

    private void leave(Client player) {
        synchronized (this) {
            if (!players.remove(player)) {
                return;
            }
        }
        try {
            pushOnlineCount();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void pushOnlineCount() throws JSONException {
        List<Client> all;
        synchronized (this) {
            all = new ArrayList<Client>(players);
        }
        JSONObject push = new JSONObject().put("type", "olsPush").put("count", all.size());
        for (Client p : all) {
            p.send(push);
        }
    }

    private void deliver(String sid, JSONObject message) {
        Client player;
        synchronized (this) {
            player = find(sid);
        }
        if (player != null) {
            player.send(message);
        }
    }

    private Client find(String sid) {
        for (Client p : players) {
            if (sid.equals(p.sid)) {
                return p;
            }
        }
        return null;
    }

    private Record record(String sid) {
        Record record = records.get(sid);
        if (record == null) {
            record = new Record();
            records.put(sid, record);
        }
        return record;
    }
}
