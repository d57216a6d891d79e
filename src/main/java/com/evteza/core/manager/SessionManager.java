package com.evteza.core.manager;

import com.evteza.GoldenFlower.GameApplication;
import com.evteza.callback.ResponseListener;
import com.evteza.net.connection.ConnectionManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/**
 * The profile's requests on the lobby's connection. Each sends {"type":"XxxReq","sid":...,...} and hands the reply
 * "XxxRsp" to the given listener, until removeListeners().
 */
public class SessionManager {

    private static SessionManager instance;

    private final Set<String> replyTypes = new HashSet<String>();

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /** Reply "UserInfoRsp": "succ" (0 = found) and the player's record. */
    public void requestUserInfo(int userId, ResponseListener listener) {
        send("UserInfo", put(new JSONObject(), "userId", userId), listener);
    }

    /** Reply "SendGiftRsp": "succ" (0 = given). */
    public void requestGiveGift(int userId, boolean inRoom, int giftId, ResponseListener listener) {
        send("SendGift", put(put(put(new JSONObject(), "userId", userId), "inRoom", inRoom), "giftId", giftId), listener);
    }

    /** Reply "AddFriendRsp": "succ" (0 = added). */
    public void requestAddFriend(int friendId, ResponseListener listener) {
        send("AddFriend", put(new JSONObject(), "friendId", friendId), listener);
    }

    public synchronized void removeListeners() {
        for (String type : replyTypes) {
            ConnectionManager.getInstance().addListener(type, null);
        }
        replyTypes.clear();
    }

    public void release() {
        removeListeners();
        synchronized (SessionManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private synchronized void send(String name, JSONObject request, ResponseListener listener) {
        replyTypes.add(name + "Rsp");
        ConnectionManager.getInstance().addListener(name + "Rsp", listener);
        put(put(request, "type", name + "Req"), "sid", GameApplication.getInstance().getSessionId());
        ConnectionManager.getInstance().send(request.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject put(JSONObject json, String key, Object value) {
        try {
            return json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
