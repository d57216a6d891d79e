/*
 * Stand-in for the game server's profile services (outside code that is not rebuilt), on the lobby's JSON
 * connection: a player's user info (UserInfoReq) from his login record (PlayerStore: nickname, gold, gem, Experience,
 * win, los), his shop record (ShopService: exchangeTicket and the prop cards) and what is kept here, his gold bar bank
 * (GoldBarInitReq/StoreReq/CashReq on his login record's gold: one gold bar holds 500,000,000 gold), adding a friend
 * (AddFriendReq), and the HTTP upload of his head picture, which the avatar download then serves (serveAvatar, for
 * the picture service). A session is the player whose login gave it.
 * The rest of the profile (gender, fanIds, friendIds, goldBar) is kept here by user id (addPlayer).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ProfileService {

    static final int BAR = 500000000;
    static final int CASH_LIMIT = 1600000000;

    private static final Pattern AVATAR = Pattern.compile("/avatar/(\\d+)/(\\d+)\\.jpg");

    /** The rest of the profile by user id: keys of the reply (gender, sign, ...), plus fanIds, friendIds, goldBar. */
    private static final Map<Integer, JSONObject> records = new HashMap<Integer, JSONObject>();
    private static final Map<Integer, byte[]> pictures = new HashMap<Integer, byte[]>();
    private static final Map<Integer, Long> pictureTimes = new HashMap<Integer, Long>();

    private ProfileService() {
    }

    /** Keeps the rest of a player's profile (its "UserID" is his id). */
    public static synchronized void addPlayer(JSONObject record) {
        records.put(record.optInt("UserID"), record);
    }

    /** What is kept here of a player, made on first use. */
    private static JSONObject record(int userId) throws JSONException {
        if (!records.containsKey(userId)) {
            records.put(userId, new JSONObject().put("UserID", userId));
        }
        return records.get(userId);
    }

    /** The user id of the session's player, or null. */
    private static Integer userOf(String sid) {
        Player player = sid != null ? PlayerStore.bySession(sid) : null;
        return player != null ? player.userId : null;
    }

    static void install() {
        LobbyService lobby = LobbyService.getInstance();
        lobby.handle("UserInfoReq", (player, request) -> userInfo(request.optInt("userId")));
        lobby.handle("GoldBarInitReq", (player, request) -> goldBar("GoldBarInitRsp", request, 0));
        lobby.handle("GoldBarStoreReq", (player, request) -> goldBar("GoldBarStoreRsp", request, 1));
        lobby.handle("GoldBarCashReq", (player, request) -> goldBar("GoldBarCashRsp", request, -1));
        lobby.handle("AddFriendReq", (player, request) -> addFriend(request));
    }

    private static synchronized JSONObject userInfo(int userId) throws JSONException {
        Player player = PlayerStore.get(userId);
        if (player == null) {
            return new JSONObject().put("type", "UserInfoRsp").put("succ", 1);
        }
        JSONObject record = record(userId);
        JSONObject reply = player.sessionId == null ? new JSONObject().put("type", "UserInfoRsp").put("succ", 0)
                : ShopService.balances("UserInfoRsp", new JSONObject().put("sid", player.sessionId));
        for (Iterator<String> keys = record.keys(); keys.hasNext();) {
            String key = keys.next();
            reply.put(key, record.get(key));
        }
        reply.put("nickname", player.nickname).put("gold", player.gold).put("gem", player.gems)
                .put("Experience", player.experience).put("win", player.winCount).put("los", player.loseCount);
        JSONArray fans = new JSONArray();
        JSONArray fanIds = record.optJSONArray("fanIds");
        for (int i = 0; fanIds != null && i < fanIds.length(); i++) {
            Player fan = PlayerStore.get(fanIds.getInt(i));
            fans.put(new JSONObject().put("UserID", fanIds.getInt(i)).put("nickname", fan != null ? fan.nickname : ""));
        }
        return reply.put("fans", fans);
    }

    /** bars: 0 only reports, 1 stores one bar, -1 cashes one. */
    private static synchronized JSONObject goldBar(String type, JSONObject request, int bars) throws JSONException {
        JSONObject reply = new JSONObject().put("type", type);
        Player player = PlayerStore.bySession(request.optString("sid"));
        if (player == null) {
            return reply.put("result", 1).put("emsg", "抱歉，您还没有登录。");
        }
        JSONObject record = record(player.userId);
        int gold = player.gold;
        int goldBars = record.optInt("goldBar");
        if (bars > 0 && gold < BAR) {
            return reply.put("result", 2).put("emsg", "抱歉，您的金币不足，无法存入。");
        }
        if (bars < 0 && goldBars <= 0) {
            return reply.put("result", 3).put("emsg", "抱歉，您的金条不足，无法兑现。");
        }
        if (bars < 0 && gold > CASH_LIMIT) {
            return reply.put("result", 4).put("emsg", "抱歉，您的金币太多，无法兑现。");
        }
        gold -= bars * BAR;
        goldBars += bars;
        player.gold = gold;
        record.put("goldBar", goldBars);
        int place = 1;
        for (JSONObject other : records.values()) {
            if (other.optInt("goldBar") > goldBars) {
                place++;
            }
        }
        return reply.put("result", 0).put("gold", gold).put("goldBar", goldBars).put("place", goldBars > 0 ? place : -1);
    }

    /** Makes the asker and friendId friends; refused for an unknown player, oneself or a friend already. */
    private static synchronized JSONObject addFriend(JSONObject request) throws JSONException {
        Integer id = userOf(request.optString("sid"));
        int friendId = request.optInt("friendId");
        JSONObject record = id != null ? record(id) : null;
        JSONObject friend = PlayerStore.get(friendId) != null ? record(friendId) : null;
        int succ = 1;
        if (record != null && friend != null && friendId != id && !contains(record.optJSONArray("friendIds"), friendId)) {
            record.append("friendIds", friendId);
            friend.append("friendIds", id);
            succ = 0;
        }
        return new JSONObject().put("type", "AddFriendRsp").put("succ", succ);
    }

    private static boolean contains(JSONArray ids, int id) {
        for (int i = 0; ids != null && i < ids.length(); i++) {
            if (ids.optInt(i) == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * For the picture service: a POST to /avatar/<id/100000>/<id>.jpg?sid=S by the player's own session stores his
     * head picture; a GET of a stored one serves it (Last-Modified = upload time; If-Modified-Since gets 304).
     * Returns false for anything else, which the picture service answers itself.
     */
    public static boolean serveAvatar(HttpExchange exchange) throws IOException {
        Matcher m = AVATAR.matcher(exchange.getRequestURI().getPath());
        if (!m.matches() || Long.parseLong(m.group(1)) != Long.parseLong(m.group(2)) / 100000) {
            return false;
        }
        int id = Integer.parseInt(m.group(2));
        SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        http.setTimeZone(TimeZone.getTimeZone("GMT"));
        if (exchange.getRequestMethod().equals("POST")) {
            String query = exchange.getRequestURI().getRawQuery();
            Integer owner;
            synchronized (ProfileService.class) {
                owner = query != null && query.startsWith("sid=")
                        ? userOf(java.net.URLDecoder.decode(query.substring(4), "UTF-8")) : null;
            }
            if (owner == null || owner != id) {
                exchange.sendResponseHeaders(403, -1);
            } else {
                try (InputStream in = exchange.getRequestBody()) {
                    byte[] picture = in.readAllBytes();
                    synchronized (ProfileService.class) {
                        pictures.put(id, picture);
                        pictureTimes.put(id, System.currentTimeMillis() / 1000 * 1000);
                    }
                }
                exchange.sendResponseHeaders(200, -1);
            }
            exchange.close();
            return true;
        }
        byte[] picture;
        long time;
        synchronized (ProfileService.class) {
            picture = pictures.get(id);
            time = picture != null ? pictureTimes.get(id) : 0;
        }
        if (picture == null) {
            return false;
        }
        exchange.getResponseHeaders().set("Last-Modified", http.format(new Date(time)));
        String since = exchange.getRequestHeaders().getFirst("If-Modified-Since");
        try {
            if (since != null && http.parse(since).getTime() >= time) {
                exchange.sendResponseHeaders(304, -1);
                exchange.close();
                return true;
            }
        } catch (java.text.ParseException e) {
            // not a date: send the picture
        }
        exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
        exchange.sendResponseHeaders(200, picture.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(picture);
        }
        return true;
    }
}
