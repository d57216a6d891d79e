/*
 * Stand-in for the game server's shop (outside code that is not rebuilt), on the lobby service. Each session has a
 * record (gem, exchangeTicket, gold, the prop counts dj-huanpai, dj-x4, dj-x8, dj-jinbi), made with START values the
 * first time it is asked for. EnterMallReq -> EnterMallRsq {succ, notice, balances}; GetGoodsReq -> GetGoodsRsp
 * {goods: [{id, name, price, kind, prop}]} (kind 0 a prop for gems, 1 virtual goods, 2 actual goods, 3 phone credit,
 * for vouchers); BuyPropsReq {goodsId}, ExchangeVirtualGoodsReq {goodsId} and ExchangeActualGoodsReq {goodsId, name,
 * phone, address} change the record and answer {succ 0, balances}, or {succ 1, emsg} when the record cannot pay. An
 * exchange goes to the session's exchange records (MessageService, whose GetMyPropsRsp carries the balances too):
 * virtual goods as given (status 1), the rest as not shipped yet (status 0), with the shipping name, phone and
 * address.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ShopService {

    private static final String START = "{'gem':100,'exchangeTicket':300,'gold':0,'dj-huanpai':0,'dj-x4':0,'dj-x8':0,"
            + "'dj-jinbi':0}";

    /** The goods; virtual goods give the gold of their "gold". */
    private static final String GOODS = "[{'id':1,'name':'换牌卡','price':10,'kind':0,'prop':'dj-huanpai'},"
            + "{'id':2,'name':'四倍卡','price':20,'kind':0,'prop':'dj-x4'},"
            + "{'id':3,'name':'八倍卡','price':40,'kind':0,'prop':'dj-x8'},"
            + "{'id':4,'name':'禁比卡','price':30,'kind':0,'prop':'dj-jinbi'},"
            + "{'id':5,'name':'10万金币','price':20,'kind':1,'gold':100000},"
            + "{'id':6,'name':'10元话费','price':100,'kind':3},"
            + "{'id':7,'name':'U盘','price':200,'kind':2}]";

    private static final Map<String, JSONObject> records = new HashMap<String, JSONObject>();

    private ShopService() {
    }

    static void install() {
        LobbyService service = LobbyService.getInstance();
        service.handle("EnterMallReq", (player, request) -> balances("EnterMallRsq", request)
                .put("notice", "宝石购买道具，兑换券兑换礼品"));
        service.handle("GetGoodsReq", (player, request) -> new JSONObject().put("type", "GetGoodsRsp")
                .put("goods", new JSONArray(GOODS)));
        service.handle("BuyPropsReq", (player, request) -> trade("BuyPropsRsp", request, 0));
        service.handle("ExchangeVirtualGoodsReq", (player, request) -> trade("ExchangeVirtualGoodsRsp", request, 1));
        service.handle("ExchangeActualGoodsReq", (player, request) -> trade("ExchangeActualGoodsRsp", request, 2));
    }

    /**
     * The session's record (made with the start values if it has none), for the stand-in's callers to change; a
     * logged-in player's gems and gold are those of his login record.
     */
    public static JSONObject record(String sid) throws JSONException {
        synchronized (records) {
            JSONObject record = records.get(sid);
            if (record == null) {
                record = new JSONObject(START);
                records.put(sid, record);
            }
            Player player = PlayerStore.bySession(sid);
            if (player != null) {
                record.put("gem", player.gems).put("gold", player.gold);
            }
            return record;
        }
    }

    /** A reply of this type: succ 0 and the record's balances. */
    static JSONObject balances(String type, JSONObject request) throws JSONException {
        JSONObject reply = new JSONObject().put("type", type).put("succ", 0);
        synchronized (records) {
            JSONObject record = record(request.optString("sid"));
            for (Iterator<String> keys = record.keys(); keys.hasNext();) {
                String key = keys.next();
                reply.put(key, record.get(key));
            }
        }
        return reply;
    }

    /** Pays the goods (kind 0 with gems, the others with vouchers) and gives them. */
    private static JSONObject trade(String type, JSONObject request, int kind) throws JSONException {
        JSONObject goods = null;
        JSONArray all = new JSONArray(GOODS);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getInt("id") == request.optInt("goodsId")) {
                goods = all.getJSONObject(i);
            }
        }
        // An actual exchange takes actual goods and phone credit.
        if (goods == null || (kind == 2 ? goods.getInt("kind") < 2 : goods.getInt("kind") != kind)) {
            return new JSONObject().put("type", type).put("succ", 1).put("emsg", "没有这件商品");
        }
        String currency = kind == 0 ? "gem" : "exchangeTicket";
        synchronized (records) {
            JSONObject record = record(request.optString("sid"));
            int price = goods.getInt("price");
            if (record.getInt(currency) < price) {
                return new JSONObject().put("type", type).put("succ", 1)
                        .put("emsg", kind == 0 ? "宝石不足，请先充值！" : "兑换券不足！");
            }
            record.put(currency, record.getInt(currency) - price);
            if (kind == 0) {
                String prop = goods.getString("prop");
                record.put(prop, record.getInt(prop) + 1);
            } else {
                record.put("gold", record.getInt("gold") + goods.optInt("gold"));
            }
            Player player = PlayerStore.bySession(request.optString("sid"));
            if (player != null) {
                player.gems = record.getInt("gem");
                player.gold = record.getInt("gold");
            }
        }
        if (kind != 0) {
            // Virtual goods are given at once; the rest wait for shipping to the form's name, phone and address.
            MessageService.addExchange(request.optString("sid"), goods.getString("name"), kind == 1 ? 1 : 0)
                    .put("receiver", request.optString("name")).put("phone", request.optString("phone"))
                    .put("address", request.optString("address"));
        }
        return balances(type, request);
    }
}
