/*
 * Stand-in for the game's login server: checks the login bundle the app sends, keeps a record per user and answers
 * from it (a version answer when the app is older than the offered version, login success, the room list and the
 * login finish). Frames as in the README's wire format.
 */
package standin;

import com.evteza.GoldenFlower.util.Config;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

public class LoginService {
    static final int LOGIN = 1001, NEW_VERSION = 1002, FAILURE = 1005, SUCCESS = 1006, ROOM_LIST = 1008, FINISH = 1009;
    /** Login failure: the login bundle lacks a user id, name, timestamp or sign. */
    static final int BAD_LOGIN = 1;

    /** The game's rooms: name, category, game type, room type, play type, base bet, low and high enter beans, apply cost, entry cost. */
    static final Object[][] ROOMS = {
        {"新手场", 0, 0, 1, 1, 100, 1000, 50000, 0, 0},
        {"初级场", 0, 0, 1, 1, 500, 5000, 200000, 0, 0},
        {"高级场", 0, 0, 1, 1, 1000, 20000, 0, 0, 0},
        {"千王场", 0, 0, 1, 2, 2000, 40000, 0, 0, 0},
        {"万元赛", 1, 1, 1, 1, 100, 0, 0, 10000, 10000},
        {"六万赛", 1, 1, 1, 1, 500, 0, 0, 60000, 60000},
        {"暗牌场", 0, 0, 2, 7, 0, 1000, 0, 0, 0},
        {"赛车场", 0, 0, 2, 4, 0, 1000, 0, 0, 0},
        {"百人场", 0, 0, 2, 6, 0, 1000, 0, 0, 0},
        {"水果机", 0, 0, 5, 0, 0, 1000, 0, 0, 0},
    };

    private static final SecureRandom random = new SecureRandom();
    private static final AtomicInteger onlineQueryIds = new AtomicInteger(1);

    static void start() throws IOException {
        StandInServer.listen("network.login.port", LoginService::serve);
    }

    static void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            while (true) {
                int length = in.readInt();
                int msgId = in.readInt();
                byte[] body = new byte[length - 4];
                in.readFully(body);
                if (msgId == LOGIN) {
                    login(new DataInputStream(new ByteArrayInputStream(body)), out);
                }
            }
        } catch (EOFException e) {
            // the app closed the connection
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    static void login(DataInputStream in, DataOutputStream out) throws IOException {
        int userId = in.readInt();
        String userName = in.readUTF();
        in.readUTF(); // desc
        String timestamp = in.readUTF();
        String sign = in.readUTF();
        int versionCode = in.readInt();
        if (userId <= 0 || userName.isEmpty() || timestamp.isEmpty() || sign.isEmpty()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            new DataOutputStream(body).writeInt(BAD_LOGIN);
            send(out, FAILURE, body);
            return;
        }
        int offered = Config.getInt("standin.version.code");
        if (versionCode < offered) {
            byte tag = (byte) Config.getInt("standin.version.tag");
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            DataOutputStream b = new DataOutputStream(body);
            b.writeByte(tag);
            b.writeUTF(Config.getString("standin.version.name"));
            b.writeUTF("新版本 " + Config.getString("standin.version.name"));
            b.writeUTF(Config.getString("standin.version.url"));
            b.writeInt(offered);
            send(out, NEW_VERSION, body);
            if (tag == 2) {
                return; // a forced update: no login for an old app
            }
        }
        Player player = PlayerStore.getOrCreate(userId, userName);
        String loginData;
        synchronized (player) {
            loginData = player.lastLogin;
            player.lastLogin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            player.sessionId = hex(16);
            player.sessionKey = hex(16);
            player.userKey = hex(8);
            player.onlineQueryId = onlineQueryIds.getAndIncrement();
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream b = new DataOutputStream(body);
        b.writeUTF(loginData);
        b.writeInt(player.gold);
        b.writeInt(player.level);
        b.writeInt(player.gold);
        b.writeInt(player.prohibitState);
        b.writeLong(player.prohibitEndTime);
        send(out, SUCCESS, body);

        body = new ByteArrayOutputStream();
        b = new DataOutputStream(body);
        String host = Config.getString("network.login.host");
        int tablePort = Config.getInt("network.table.port");
        b.writeShort(ROOMS.length);
        for (int i = 0; i < ROOMS.length; i++) {
            Object[] room = ROOMS[i];
            b.writeInt(i + 1); // room id
            b.writeInt(i); // room index
            b.writeUTF((String) room[0]);
            b.writeUTF(host);
            b.writeInt((Integer) room[3] == 5 ? Config.getInt("network.slot.port") : tablePort); // type 5: WrSlot
            for (int f = 1; f < room.length; f++) {
                b.writeInt((Integer) room[f]);
            }
        }
        send(out, ROOM_LIST, body);

        body = new ByteArrayOutputStream();
        b = new DataOutputStream(body);
        b.writeUTF(player.sessionId);
        b.writeUTF(loginData);
        b.writeUTF(userInfo(player));
        send(out, FINISH, body);
    }

    static String userInfo(Player player) {
        try {
            return new JSONObject().put("userId", player.userId).put("nickname", player.nickname)
                    .put("loginAccount", player.userName).put("sessionKey", player.sessionKey)
                    .put("userKey", player.userKey).put("onlineQueryId", player.onlineQueryId).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static void send(DataOutputStream out, int msgId, ByteArrayOutputStream body) throws IOException {
        out.writeInt(4 + body.size());
        out.writeInt(msgId);
        body.writeTo(out);
        out.flush();
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x & 0xff));
        }
        return s.toString();
    }
}
