/*
 * Stand-in for the game server's friends and chat (outside code that is not rebuilt), per user id:
 * FetchFriendListReq {userId} is answered with FetchFriendListRsp {succ, list: [the system friend (id 0), then each
 * friend's record: userId, nickname, sign, gender (0 male), age, online, roomName, ip, port, roomId]};
 * RemoveFromFriendListReq {userId, friendId} takes the friend out of the user's list, answering RemoveFromFriendListRsp
 * {succ (0 done, 1 not his friend), friendId}; SendUserMessageReq {userId, receiver, content} keeps the message in the
 * receiver's record and pushes him UserMessagePush {sender, content, time} on the lobby connection (now, or once his
 * session is known). A user's session is the sid of his last request here.
 */
package standin;

import com.evteza.GoldenFlower.util.Config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FriendService {

    /** What the service keeps for a user. */
    public static final class Record {
        final int userId;
        final String nickname;
        final String sign;
        final int gender;
        final int age;
        /** Online: in the lobby (no server), on a server's hall (server, no room) or at a table (both). */
        boolean online;
        String roomName = "";
        String server = "";
        int port;
        String roomId = "";
        String sid;
        public final List<Integer> friends = new ArrayList<Integer>();
        /** The chat messages he was sent, in order; those not yet pushed wait in pending. */
        public final List<JSONObject> received = new ArrayList<JSONObject>();
        final List<JSONObject> pending = new ArrayList<JSONObject>();

        public Record(int userId, String nickname, String sign, int gender, int age) {
            this.userId = userId;
            this.nickname = nickname;
            this.sign = sign;
            this.gender = gender;
            this.age = age;
        }

        /** Puts him online, in the lobby. */
        public Record online() {
            online = true;
            return this;
        }

        /** Puts him online on the game server (the lobby's address stands in for it): at the table roomId (named
         * roomName), or on its hall for "". */
        public Record atServer(String roomName, String roomId) {
            server = Config.getString("network.md.host");
            port = Config.getInt("network.md.port");
            this.roomName = roomName;
            this.roomId = roomId;
            return online();
        }
    }

    private static final Map<Integer, Record> RECORDS = new HashMap<Integer, Record>();

    private FriendService() {
    }

    /** Adds (or replaces) a user's record. */
    public static synchronized Record add(Record record) {
        RECORDS.put(record.userId, record);
        return record;
    }

    public static synchronized Record record(int userId) {
        return RECORDS.get(userId);
    }

    /** Makes two users friends of each other. */
    public static synchronized void befriend(int a, int b) {
        RECORDS.get(a).friends.add(b);
        RECORDS.get(b).friends.add(a);
    }

    static void install() {
        add(new Record(10001, "小明", "今天手气不错", 0, 25)).online();
        add(new Record(10002, "小红", "一起来玩金花", 1, 22)).atServer("初级场", "3");
        add(new Record(10003, "老王", "", 0, 40));
        add(new Record(10004, "阿花", "只看不说", 1, 30)).atServer("", "");
        for (int a = 10001; a <= 10004; a++) {
            for (int b = a + 1; b <= 10004; b++) {
                befriend(a, b);
            }
        }
        LobbyService lobby = LobbyService.getInstance();
        lobby.handle("FetchFriendListReq", (player, request) -> friendList(user(player, request)));
        lobby.handle("RemoveFromFriendListReq", (player, request) -> remove(user(player, request), request.getInt("friendId")));
        lobby.handle("SendUserMessageReq", (player, request) ->
                send(user(player, request), request.getInt("receiver"), request.getString("content")));
    }

    /** The sender's record, which learns his session; pushes that waited for it go now. */
    private static Record user(LobbyService.Client player, JSONObject request) throws JSONException {
        List<JSONObject> waiting;
        Record record;
        synchronized (FriendService.class) {
            record = RECORDS.get(request.getInt("userId"));
            if (record == null) {
                record = add(new Record(request.getInt("userId"), "", "", 0, 0));
            }
            record.sid = player.getSid();
            waiting = new ArrayList<JSONObject>(record.pending);
            record.pending.clear();
        }
        for (JSONObject push : waiting) {
            LobbyService.getInstance().postMessage(record.sid, push);
        }
        return record;
    }

    static synchronized JSONObject friendList(Record user) throws JSONException {
        JSONArray list = new JSONArray();
        list.put(new JSONObject().put("userId", 0).put("nickname", "系统消息").put("sign", "欢迎来到金花").put("online", true));
        for (int id : user.friends) {
            Record f = RECORDS.get(id);
            list.put(new JSONObject().put("userId", f.userId).put("nickname", f.nickname).put("sign", f.sign)
                    .put("gender", f.gender).put("age", f.age).put("online", f.online).put("roomName", f.roomName)
                    .put("ip", f.server).put("port", f.port).put("roomId", f.roomId));
        }
        return new JSONObject().put("type", "FetchFriendListRsp").put("succ", 0).put("list", list);
    }

    static synchronized JSONObject remove(Record user, int friendId) throws JSONException {
        boolean removed = user.friends.remove(Integer.valueOf(friendId));
        return new JSONObject().put("type", "RemoveFromFriendListRsp").put("succ", removed ? 0 : 1)
                .put("friendId", friendId);
    }

    /** Passes a chat message to its receiver; there is no reply. */
    public static JSONObject send(Record sender, int receiver, String content) throws JSONException {
        JSONObject push = new JSONObject().put("type", "UserMessagePush").put("sender", sender.userId)
                .put("content", content).put("time", System.currentTimeMillis());
        String sid;
        synchronized (FriendService.class) {
            Record to = RECORDS.get(receiver);
            if (to == null) {
                return null;
            }
            to.received.add(push);
            sid = to.sid;
            if (sid == null) {
                to.pending.add(push);
            }
        }
        if (sid != null) {
            LobbyService.getInstance().postMessage(sid, push);
        }
        return null;
    }
}
