/*
 * Stand-in for the game server's activities (outside code that is not rebuilt), on the lobby service:
 * EnterActivityCenterReq -> EnterActivityCenterRsp {list: [{id, name}]};
 * GetActivityDetialReq {id} -> GetActivityDetialRsp {succ 0, object: {id, details: [{title, content}], joinWhat,
 * status, showChargeBtn}} (the reply's name is spelled as the app spells it), the status from the player's record:
 * 0 not claimable, 1 claimable, 2 claimed;
 * ReceiveActivityAwardReq {id} -> ReceiveActivityAwardRsp: the award is granted once and recorded, added to the gold
 * and Experience of his login record (PlayerStore) and the exchangeTicket and prop cards of his shop record
 * (ShopService), and the reply carries those new totals; or succ 1 and emsg when it is not claimable or the session
 * has no login. A player is his session id.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public final class ActivityService {

    /** The shop record's keys of an award's vouchers and change, x4, x8, no-compare cards. */
    private static final String[] SHOP_KEYS = {"exchangeTicket", "dj-huanpai", "dj-x4", "dj-x8", "dj-jinbi"};

    /** What the service keeps of a player: whether he has charged, and the activities whose award he has received. */
    private static final class Record {
        boolean charged;
        final Set<Integer> received = new HashSet<Integer>();
    }

    /** One activity: what it says, which screen it attends, who may claim it and what it gives. */
    private static final class Activity {
        final int id;
        final String name;
        final String content;
        final int joinWhat;
        final boolean charge;
        final Predicate<Record> open;
        final int[] award; // gold, vouchers, change, x4, x8, no-compare cards, experience

        Activity(int id, String name, String content, int joinWhat, boolean charge, Predicate<Record> open, int... award) {
            this.id = id;
            this.name = name;
            this.content = content;
            this.joinWhat = joinWhat;
            this.charge = charge;
            this.open = open;
            this.award = award;
        }
    }

    /** The daily present, which the lobby's present button opens (the rooms answer's "present"). */
    public static final int PRESENT = 1;

    private static final Activity[] ACTIVITIES = {
        new Activity(PRESENT, "每日礼包", "每天登录即可领取2000金币和1张换牌卡。", 0, false, r -> true,
                2000, 0, 1, 0, 0, 0, 10),
        new Activity(2, "首充大礼", "首次充值任意金额，即送20000金币、4倍卡和8倍卡各1张。", 0, true, r -> r.charged,
                20000, 0, 0, 1, 1, 0, 0),
        new Activity(3, "商城特惠", "商城道具限时八折，快去看看吧！", 1, false, r -> false),
    };

    private static final Map<String, Record> RECORDS = new HashMap<String, Record>();

    private ActivityService() {
    }

    /** The record of a session, made on first use. */
    private static Record record(String sid) {
        Record record = RECORDS.get(sid);
        if (record == null) {
            record = new Record();
            RECORDS.put(sid, record);
        }
        return record;
    }

    static void install() {
        LobbyService lobby = LobbyService.getInstance();
        lobby.handle("EnterActivityCenterReq", (player, request) -> {
            JSONArray list = new JSONArray();
            for (Activity a : ACTIVITIES) {
                list.put(new JSONObject().put("id", a.id).put("name", a.name));
            }
            return new JSONObject().put("type", "EnterActivityCenterRsp").put("list", list);
        });
        lobby.handle("GetActivityDetialReq", (player, request) -> detail(request.getString("sid"), request.getInt("id")));
        lobby.handle("ReceiveActivityAwardReq", (player, request) -> award(request.getString("sid"), request.getInt("id")));
    }

    private static Activity find(int id) {
        for (Activity a : ACTIVITIES) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    /** A paid charge of the session (ChargeService): the first-charge award becomes claimable. */
    static synchronized void charged(String sid) {
        record(sid).charged = true;
    }

    private static synchronized JSONObject detail(String sid, int id) throws JSONException {
        JSONObject reply = new JSONObject().put("type", "GetActivityDetialRsp");
        Activity a = find(id);
        if (a == null) {
            return reply.put("succ", 1).put("emsg", "活动不存在");
        }
        Record r = record(sid);
        int status = r.received.contains(id) ? 2 : a.award.length > 0 && a.open.test(r) ? 1 : 0;
        JSONArray details = new JSONArray().put(new JSONObject().put("title", a.name).put("content", a.content));
        return reply.put("succ", 0).put("object", new JSONObject().put("id", id).put("details", details)
                .put("joinWhat", a.joinWhat).put("status", status).put("showChargeBtn", a.charge));
    }

    private static synchronized JSONObject award(String sid, int id) throws JSONException {
        JSONObject reply = new JSONObject().put("type", "ReceiveActivityAwardRsp");
        Activity a = find(id);
        Record r = record(sid);
        Player player = PlayerStore.bySession(sid);
        if (player == null || a == null || a.award.length == 0 || !a.open.test(r)) {
            return reply.put("succ", 1).put("emsg", "未达到领取条件");
        }
        if (!r.received.add(id)) {
            return reply.put("succ", 1).put("emsg", "已领取过该奖励");
        }
        player.gold += a.award[0];
        player.experience += a.award[6];
        JSONObject shop = ShopService.record(sid);
        for (int i = 0; i < SHOP_KEYS.length; i++) {
            shop.put(SHOP_KEYS[i], shop.getInt(SHOP_KEYS[i]) + a.award[i + 1]);
            reply.put(SHOP_KEYS[i], shop.getInt(SHOP_KEYS[i]));
        }
        return reply.put("succ", 0).put("gold", player.gold).put("Experience", player.experience);
    }
}
