/*
 * Stand-in for the game server's messages and exchange records (outside code that is not rebuilt), on the lobby
 * service: it pushes a player's system and personal messages (SystemMessagePush {"title","content"},
 * UserMessagePush {"content","sender": 0}) and answers GetMyPropsReq with GetMyPropsRsp, the session's shop record
 * (ShopService) and his exchange records: {"exchanges": [{"name": ..., "status": 0 not shipped | 1 shipped}, ...]}.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class MessageService {

    /** The exchange records of each session. */
    private static final Map<String, JSONArray> exchanges = new HashMap<String, JSONArray>();

    private MessageService() {
    }

    static void install() {
        LobbyService.getInstance().handle("GetMyPropsReq", (player, request) -> {
            synchronized (exchanges) {
                JSONArray records = exchanges.get(request.optString("sid"));
                return ShopService.balances("GetMyPropsRsp", request)
                        .put("exchanges", new JSONArray(records == null ? "[]" : records.toString()));
            }
        });
    }

    /** Records an exchange of the session's player (status 0: not shipped yet); the record can take more fields. */
    public static JSONObject addExchange(String sid, String name, int status) throws JSONException {
        synchronized (exchanges) {
            if (!exchanges.containsKey(sid)) {
                exchanges.put(sid, new JSONArray());
            }
            JSONObject record = new JSONObject().put("name", name).put("status", status);
            exchanges.get(sid).put(record);
            return record;
        }
    }

    /** Pushes a system message to the session's player, now or when he arrives. */
    public static void pushSystemMessage(String sid, String title, String content) throws JSONException {
        LobbyService.getInstance().postMessage(sid,
                new JSONObject().put("type", "SystemMessagePush").put("title", title).put("content", content));
    }

    /** Pushes a personal message from the system (sender 0) to the session's player. */
    public static void pushUserMessage(String sid, String content) throws JSONException {
        LobbyService.getInstance().postMessage(sid,
                new JSONObject().put("type", "UserMessagePush").put("content", content).put("sender", 0));
    }
}
