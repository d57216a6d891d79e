/*
 * Stand-in for the Fenberix live SDK (outside code): the live room service the VCR room talks to. It keeps the
 * gift list (with prices and sub-gifts) and each room's chat on this machine; every message sent to the room, the
 * player's own included, goes to the listener given at init, and a player coming in is told the chat so far. Gift
 * icons and voice files are on the picture service (standin.PicServer) of config.properties.
 */
package com.fenberix.live.sdk;

import android.content.Context;

import com.evteza.GoldenFlower.util.Config;
import com.fenberix.live.sdk.gift.protocol.GiftInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FenberixLive {
    private static final String[] GIFT_NAMES = {"玫瑰", "掌声", "棒棒糖", "啤酒", "鲜花", "蛋糕", "香吻", "豪车", "钻戒", "皇冠"};
    private static final int[] GIFT_PRICES = {1, 2, 5, 3, 8, 20, 10, 0, 50, 100};
    private static final String PARENT = "豪车";
    private static final String[] SUB_NAMES = {"宝马", "奔驰", "法拉利"};
    private static final int[] SUB_PRICES = {500, 800, 1500};
    private static final String CURRENCY = "金币";
    private static final String HOST = "主播";

    private static FenberixLive instance;

    private final LvieListener listener;
    private final List<GiftInfo> gifts = new ArrayList<GiftInfo>();
    private final Map<String, List<GiftInfo>> subGifts = new HashMap<String, List<GiftInfo>>();
    /** Each room's chat, oldest first: {kind, nickname, text or url, duration} or a gift with its count. */
    private final Map<Long, List<Object[]>> chats = new HashMap<Long, List<Object[]>>();
    private List<Object[]> chat;
    private String nickname;

    private FenberixLive(LvieListener listener) {
        this.listener = listener;
        String pic = Config.getString("network.down.pic.url");
        int giftId = 1;
        for (int i = 0; i < GIFT_NAMES.length; i++, giftId++) {
            boolean parent = GIFT_NAMES[i].equals(PARENT);
            GiftInfo gift = new GiftInfo("g" + giftId, giftId, GIFT_NAMES[i], parent ? "1" : "0", GIFT_PRICES[i], CURRENCY,
                    pic + "gift/" + giftId + ".png");
            gifts.add(gift);
            if (parent) {
                List<GiftInfo> subs = new ArrayList<GiftInfo>();
                for (int j = 0; j < SUB_NAMES.length; j++) {
                    int subId = 100 + giftId * 10 + j;
                    subs.add(new GiftInfo("g" + subId, subId, SUB_NAMES[j], "0", SUB_PRICES[j], CURRENCY,
                            pic + "gift/" + subId + ".png"));
                }
                subGifts.put(gift.getId(), subs);
            }
        }
    }

    /** Starts the SDK for this process (the lobby's "init Fenberix" thread); later calls start it anew. */
    public static synchronized FenberixLive init(Context context, LvieListener listener) {
        instance = new FenberixLive(listener);
        return instance;
    }

    /** The SDK started by init, or null before. */
    public static synchronized FenberixLive getInstance() {
        return instance;
    }

    /** Enters the room as nickname: the listener is told the chat so far, then the room tells of the newcomer. */
    public synchronized void enterRoom(long roomId, String nickname) {
        this.nickname = nickname;
        chat = chats.get(roomId);
        if (chat == null) {
            chat = new ArrayList<Object[]>();
            chat.add(new Object[] {"text", HOST, "欢迎来到直播间"});
            chat.add(new Object[] {"voice", HOST, Config.getString("network.down.pic.url") + "voice/welcome.amr", "2\""});
            chats.put(roomId, chat);
        }
        for (Object[] message : new ArrayList<Object[]>(chat)) {
            deliver(message);
        }
        post(new Object[] {"notice", null, nickname + " 进入房间"});
    }

    public synchronized void exitRoom() {
        nickname = null;
    }

    public List<GiftInfo> getGiftList() {
        return gifts;
    }

    /** The sub-gifts of the parent entry with this id (node "1"); empty for any other id. */
    public List<GiftInfo> getSubGiftList(String parentId) {
        List<GiftInfo> subs = subGifts.get(parentId);
        return subs != null ? subs : new ArrayList<GiftInfo>();
    }

    /** Gives count of gift to the room's host; false (nothing sent) outside the room, for no gift or a parent entry. */
    public synchronized boolean sendGift(GiftInfo gift, int count) {
        if (nickname == null || gift == null || count <= 0 || "1".equals(gift.getNode())) {
            return false;
        }
        post(new Object[] {"gift", nickname, gift, count});
        return true;
    }

    /** Says text in the room; false outside the room. */
    public synchronized boolean sendMessage(String text) {
        if (nickname == null) {
            return false;
        }
        post(new Object[] {"text", nickname, text});
        return true;
    }

    private void post(Object[] message) {
        chat.add(message);
        deliver(message);
    }

    private void deliver(Object[] m) {
        String kind = (String) m[0];
        boolean mine = m[1] != null && m[1].equals(nickname);
        if (kind.equals("notice")) {
            listener.onSystemNotice((String) m[2]);
        } else if (kind.equals("text")) {
            listener.onChatMessage((String) m[1], mine, (String) m[2]);
        } else if (kind.equals("voice")) {
            listener.onVoiceMessage((String) m[1], mine, (String) m[2], (String) m[3]);
        } else {
            listener.onGiftMessage((String) m[1], mine, (GiftInfo) m[2], (Integer) m[3]);
        }
    }
}
