/*
 * Stand-in for the game server's charges (outside code that is not rebuilt). The payment platform reports a paid
 * order (notifyPaid: the billing stand-in calls it, where the platform calls the game's notify URL): 1 yuan buys
 * 1 gem, kept in the player's record (Player.gems); his session is pushed feePush {gems} (the gems he has now) and
 * may claim the first-charge activity.
 * On the lobby service, BuyGoldReq {gems} turns gems into gold, 10000 a gem: BuyGoldRsp {succ 0, gems, gold}, or
 * succ 1 when the session is unknown or has fewer gems.
 */
package standin;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChargeService {

    static final int GOLD_PER_GEM = 10000;

    private ChargeService() {
    }

    static void install() {
        LobbyService.getInstance().handle("BuyGoldReq", (player, request) ->
                buyGold(request.optString("sid"), request.optInt("gems")));
    }

    /** A paid order of the platform; an unknown user is charged nothing. */
    public static void notifyPaid(int userId, int yuan) {
        Player player = PlayerStore.get(userId);
        if (player == null) {
            return;
        }
        JSONObject push;
        String sid;
        synchronized (player) {
            player.gems += yuan;
            sid = player.sessionId;
            try {
                push = new JSONObject().put("type", "feePush").put("gems", player.gems);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        if (sid != null) {
            ActivityService.charged(sid);
            LobbyService.getInstance().postMessage(sid, push);
        }
    }

    private static JSONObject buyGold(String sid, int gems) throws JSONException {
        JSONObject reply = new JSONObject().put("type", "BuyGoldRsp");
        Player player = PlayerStore.bySession(sid);
        if (player == null) {
            return reply.put("succ", 1);
        }
        synchronized (player) {
            if (gems <= 0 || gems > player.gems) {
                return reply.put("succ", 1).put("gems", player.gems).put("gold", player.gold);
            }
            player.gems -= gems;
            player.gold += gems * GOLD_PER_GEM;
            return reply.put("succ", 0).put("gems", player.gems).put("gold", player.gold);
        }
    }
}
