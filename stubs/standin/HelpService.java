/*
 * Stand-in for the game server's invites and customer service (outside code that is not rebuilt): answers
 * SmsShareInitReq with SmsShareInitRsp {result 0, shareText (with one %s for the address), shareUrl}, counts each
 * session's SMS invites (SmsShareReq -> SmsShareRsp {result 0, count}) and keeps the messages players send to
 * customer service (HelpMessageReq {content} -> HelpMessageRsp {result 0}).
 */
package standin;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HelpService {

    /** The invite text players send, and the address where the game is downloaded. */
    private static volatile String shareText = "我在玩炸金花，快来和我一起玩：%s";
    private static volatile String shareUrl = "http://share.example/goldenflower/d";

    private static final Map<String, Integer> SHARES = new HashMap<String, Integer>();

    private static final Map<String, List<String>> MESSAGES = new HashMap<String, List<String>>();

    private HelpService() {
    }

    public static String getShareText() {
        return shareText;
    }

    public static String getShareUrl() {
        return shareUrl;
    }

    /** How many invites the session has reported. */
    public static synchronized int shares(String sid) {
        Integer count = SHARES.get(sid);
        return count == null ? 0 : count;
    }

    /** The messages the session sent to customer service, oldest first. */
    public static synchronized List<String> messages(String sid) {
        List<String> list = MESSAGES.get(sid);
        return list == null ? new ArrayList<String>() : new ArrayList<String>(list);
    }

    static void install() {
        LobbyService service = LobbyService.getInstance();
        service.handle("SmsShareInitReq", (player, request) -> new JSONObject().put("type", "SmsShareInitRsp")
                .put("result", 0).put("shareText", shareText).put("shareUrl", shareUrl));
        service.handle("SmsShareReq", (player, request) ->
                new JSONObject().put("type", "SmsShareRsp").put("result", 0).put("count", share(request.optString("sid"))));
        service.handle("HelpMessageReq", (player, request) -> {
            keep(request.optString("sid"), request.getString("content"));
            return new JSONObject().put("type", "HelpMessageRsp").put("result", 0);
        });
    }

    private static synchronized int share(String sid) {
        int count = shares(sid) + 1;
        SHARES.put(sid, count);
        return count;
    }

    private static synchronized void keep(String sid, String content) {
        List<String> list = MESSAGES.get(sid);
        if (list == null) {
            list = new ArrayList<String>();
            MESSAGES.put(sid, list);
        }
        list.add(content);
    }
}
