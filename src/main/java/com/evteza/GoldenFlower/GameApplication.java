package com.evteza.GoldenFlower;

import com.evteza.GoldenFlower.common.EventLogger;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.evteza.db.message.PersonalMessageStore;
import com.evteza.db.message.SystemMessageStore;
import com.evteza.message.JsonResponse;
import com.evteza.protocol.parser.result.ChargeResult;
import com.evteza.net.connection.ConnectionManager;
import com.evteza.GoldenFlower.model.room.RoomInfo;
import com.evteza.GoldenFlower.login.data.VersionInfo;
import com.zrspysz.dz.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The process-wide game state: who is logged in, what he owns, and the screens that are open.
 */
public class GameApplication extends Application {

    private static GameApplication instance;

    private boolean initialized;
    private int systemBrightness;
    private float musicVolume = 1.0f;
    private Activity currentActivity;
    private final List<Activity> activities = new ArrayList<Activity>();

    private int userId;
    private String userName;

    private volatile String sessionId;
    private HeartbeatThread heartbeat;
    private volatile Handler messageHandler;
    private volatile int onlineCount;
    private volatile String noticeInfo;
    private volatile boolean newMessage;
    private volatile boolean newFriend;
    // What the game server's login stores (GameLoginActivity's LoginSocketCallback).
    private String loginData;
    private JSONObject userInfo = new JSONObject();
    private ArrayList<RoomInfo> roomList;
    private int gold;
    private int totalGold;
    private int level;
    private int prohibitState;
    private int prohibitGameId;
    private String prohibitReason;
    private long prohibitStartTime;
    private long prohibitEndTime;
    private VersionInfo versionInfo;
    private String updateData;

    public static GameApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void initialize() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isReleaseMode() {
        return false;
    }

    public float getMusicVolume() {
        return musicVolume;
    }

    /** The music's volume, 0 to 1 (the settings dialog). */
    public void setMusicVolume(float volume) {
        musicVolume = volume;
    }

    public void setSystemBrightness(int brightness) {
        systemBrightness = brightness;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public List<Activity> getActivityList() {
        return activities;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /** Called once the login has finished: keeps the lobby's connection and takes its pushes. */
    public void startLobbyConnection() {
        PushMessageListener pushListener = new PushMessageListener(this);
        for (String name : new String[] {"SpeakerMessagePush", "SystemMessagePush", "UserMessagePush", "olsPush",
                "OtherMessagePush", "SystemPostPush", "feePush"}) {
            ConnectionManager.getInstance().addListener(name, pushListener);
        }
        synchronized (this) {
            if (heartbeat == null) {
                heartbeat = new HeartbeatThread("heartbeat");
                heartbeat.start();
            }
        }
        // A login after a logout connects now, not at the heartbeat's next try (one each 10 s).
        ConnectionManager.getInstance().connect();
    }

    /**
     * The lobby's handler while it is shown (null otherwise); what 9 tells it the online count changed, which it
     * also hears on coming to the front, since pushes while it was away went nowhere.
     */
    public void setMessageHandler(Handler handler) {
        messageHandler = handler;
        if (handler != null && onlineCount > 0) {
            handler.sendEmptyMessage(9);
        }
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public String getNoticeInfo() {
        return noticeInfo;
    }

    // The lobby and its screens: one field for each value, whatever name a caller reads it under.
    private int gender;
    private volatile int gems;
    private int vouchers;
    private int changeCard;
    private int fourTimes;
    private int eightTimes;
    private int noCompare;
    private int cheatCard;
    private int peekCard;
    private boolean goldChanged;
    private int chargeChannel;
    private int ticketType;
    private int experience;
    private int rank;
    private int winCount;
    private int loseCount;
    private int flee;
    private int car;
    private int egg;
    private int flower;
    private int ship;
    private int house;
    private RoomInfo currentRoom;
    private int lobbyPage = 2; // the common rooms
    private int lobbyState;
    private boolean vcrOpen = true;
    private boolean wrSlotOpen = true;
    private boolean wrcOpen = true;
    private boolean tigerOpen = true;
    private long vcrRoomId;
    private String tableIp;
    private int tablePort;
    private String tableRoomId;
    private int presentDay = -1;
    private String presentDate = "";
    private int firstRoomWins;
    private int secondRoomWins;
    private boolean firstRoomRewarded;
    private boolean secondRoomRewarded;
    private boolean newbieRewarded;
    private volatile Handler stateHandler;

    public List<Activity> getActivities() {
        return activities;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getGems() {
        return gems;
    }

    public void setGems(int gems) {
        this.gems = gems;
    }

    public void setGem(int gem) {
        gems = gem;
    }

    public int getGemCount() {
        return gems;
    }

    public void setGemCount(int gemCount) {
        gems = gemCount;
    }

    public int getVouchers() {
        return vouchers;
    }

    public void setVouchers(int vouchers) {
        this.vouchers = vouchers;
    }

    public void setExchangeTicket(int exchangeTicket) {
        vouchers = exchangeTicket;
    }

    public int getChangeCardCount() {
        return changeCard;
    }

    public void setChangeCardCount(int count) {
        changeCard = count;
    }

    public void setSwitchCard(int count) {
        changeCard = count;
    }

    public int getFourTimesCardCount() {
        return fourTimes;
    }

    public void setFourTimesCardCount(int count) {
        fourTimes = count;
    }

    public int getQuadrupleCardCount() {
        return fourTimes;
    }

    public void setQuadrupleCardCount(int count) {
        fourTimes = count;
    }

    public void setMul4Card(int count) {
        fourTimes = count;
    }

    public int getEightTimesCardCount() {
        return eightTimes;
    }

    public void setEightTimesCardCount(int count) {
        eightTimes = count;
    }

    public int getOctupleCardCount() {
        return eightTimes;
    }

    public void setOctupleCardCount(int count) {
        eightTimes = count;
    }

    public void setMul8Card(int count) {
        eightTimes = count;
    }

    public int getNoCompareCardCount() {
        return noCompare;
    }

    public void setNoCompareCardCount(int count) {
        noCompare = count;
    }

    public void setForbidCard(int count) {
        noCompare = count;
    }

    public int getCheatCardCount() {
        return cheatCard;
    }

    public void setCheatCardCount(int count) {
        cheatCard = count;
    }

    public int getPeekCardCount() {
        return peekCard;
    }

    public void setPeekCardCount(int count) {
        peekCard = count;
    }

    /** The table changed the gold on the server (a sign-in award, a gift): the lobby fetches it again. */
    public void setGoldChanged(boolean changed) {
        goldChanged = changed;
    }

    public boolean isGoldChanged() {
        return goldChanged;
    }

    /** The gold just set is the server's: it is in step again. */
    public void syncGold() {
        goldChanged = false;
    }

    public int getChargeChannel() {
        return chargeChannel;
    }

    public int getTicketType() {
        return ticketType;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setWinCount(int count) {
        winCount = count;
    }

    public void setWin(int count) {
        winCount = count;
    }

    public void setLoseCount(int count) {
        loseCount = count;
    }

    public void setLose(int count) {
        loseCount = count;
    }

    public void setFlee(int flee) {
        this.flee = flee;
    }

    public void setCar(int car) {
        this.car = car;
    }

    public void setEgg(int egg) {
        this.egg = egg;
    }

    public void setFlower(int flower) {
        this.flower = flower;
    }

    public void setShip(int ship) {
        this.ship = ship;
    }

    public void setHouse(int house) {
        this.house = house;
    }

    public void setCurrentRoom(RoomInfo room) {
        currentRoom = room;
    }

    /** The room last picked in the lobby, which 硬闯进去 enters again. */
    public RoomInfo getCurrentRoom() {
        return currentRoom;
    }

    public int getLobbyPage() {
        return lobbyPage;
    }

    public void setLobbyPage(int page) {
        lobbyPage = page;
    }

    public int getLobbyState() {
        return lobbyState;
    }

    public void setLobbyState(int state) {
        lobbyState = state;
    }

    // The rooms beside the card tables, open until the server's room answer says otherwise. Each is
    // asked for under two names: the lobby's tile (hasHappyRoomN, hasSpecialRoom3) and its game.
    public boolean isVcrOpen() {
        return vcrOpen;
    }

    public boolean hasHappyRoom1() {
        return vcrOpen;
    }

    public boolean isWrSlotOpen() {
        return wrSlotOpen;
    }

    public boolean hasHappyRoom2() {
        return wrSlotOpen;
    }

    public boolean isWrcOpen() {
        return wrcOpen;
    }

    public boolean hasHappyRoom3() {
        return wrcOpen;
    }

    public boolean isTigerOpen() {
        return tigerOpen;
    }

    public boolean hasSpecialRoom3() {
        return tigerOpen;
    }

    public void setRoomsOpen(boolean vcr, boolean wrSlot, boolean wrc, boolean tiger) {
        vcrOpen = vcr;
        wrSlotOpen = wrSlot;
        wrcOpen = wrc;
        tigerOpen = tiger;
    }

    public long getVcrRoomId() {
        return vcrRoomId;
    }

    public void setVcrRoomId(long roomId) {
        vcrRoomId = roomId;
    }

    /** The Wrc room is no card table: no card room stays current. */
    public void prepareWrc() {
        currentRoom = null;
    }

    /** Keeps a friend's table (server and room) for the table screen to join. */
    public void enterRoom(String ip, int port, String roomId) {
        tableIp = ip;
        tablePort = port;
        tableRoomId = roomId;
    }

    /** Keeps a friend's table server, with no room in it. */
    public void enterServer(String ip, int port) {
        enterRoom(ip, port, null);
    }

    public int getPresentDay() {
        return presentDay;
    }

    /** The activity id of today's present, -1 for none. */
    public void setPresentDay(int activityId) {
        presentDay = activityId;
    }

    public String getPresentDate() {
        return presentDate;
    }

    public void setPresentDate(String date) {
        presentDate = date;
    }

    public boolean hasNewMessage() {
        return newMessage;
    }

    public boolean hasNewFriend() {
        return newFriend;
    }

    public void onOlsPush(JsonResponse response) {
        onlineCount = response.getJson().optInt("count");
        Handler handler = messageHandler;
        if (handler != null) {
            handler.sendEmptyMessage(9);
        }
    }

    /** The notice that NoticeDialog shows: the push itself (info, tips, actionName, postType...). */
    public void onSystemPostPush(JsonResponse response) {
        noticeInfo = response.getJson().toString();
    }

    public void onSystemMessagePush(JsonResponse response) {
        ContentValues values = new ContentValues();
        values.put("title", response.getJson().optString("title"));
        values.put("content", response.getJson().optString("content"));
        getContentResolver().insert(SystemMessageStore.getInstance(this).getContentUri(), values);
        newMessage = true;
    }

    public void onUserMessagePush(JsonResponse response) {
        ContentValues values = new ContentValues();
        values.put("content", response.getJson().optString("content"));
        values.put("sender", response.getJson().optInt("sender"));
        getContentResolver().insert(PersonalMessageStore.getInstance(this).getContentUri(), values);
        newMessage = true;
        ChattingActivity.onUserMessage(response); // a friend's chat message (sender != 0) goes to his conversation
    }

    public void onOtherMessagePush(JsonResponse response) {
        newFriend = true;
    }

    /** A speaker message: no screen's speaker box shows one, so it goes nowhere. */
    public void onSpeakerMessagePush(JsonResponse response) {
    }

    /** A paid charge's result (the gems the player has now): kept, and handed to the lobby if one is open. */
    public void onFeePush(JsonResponse response) {
        setGems(new ChargeResult(response.getJson()).getGems());
        Handler handler = stateHandler;
        if (handler != null) {
            handler.obtainMessage(12, response).sendToTarget(); // GameStateCallback: LobbiesActivity.onChargeResult
        }
    }

    /** The player has seen his messages and friend requests. */
    public void onMessagesOpened() {
        newMessage = false;
        newFriend = false;
    }

    public int getFirstRoomWins() {
        return firstRoomWins;
    }

    public void setFirstRoomWins(int wins) {
        firstRoomWins = wins;
    }

    public int getSecondRoomWins() {
        return secondRoomWins;
    }

    public void setSecondRoomWins(int wins) {
        secondRoomWins = wins;
    }

    public boolean isFirstRoomRewarded() {
        return firstRoomRewarded;
    }

    public void setFirstRoomRewarded() {
        firstRoomRewarded = true;
    }

    public boolean isSecondRoomRewarded() {
        return secondRoomRewarded;
    }

    public void setSecondRoomRewarded() {
        secondRoomRewarded = true;
    }

    public boolean isNewbieRewarded() {
        return newbieRewarded;
    }

    public void setNewbieRewarded() {
        newbieRewarded = true;
    }

    /** The installed version's name, as the package declares it. */
    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The screen brightness the game uses: the system's, read at start, or the settings dialog's. */
    public int getBrightness() {
        return systemBrightness;
    }

    /** The lobby's state handler while it exists, else null. */
    public void setStateHandler(Handler handler) {
        stateHandler = handler;
    }

    /** The friends screen is open: its new friends have been seen. */
    public void onFriendsOpened() {
        newFriend = false;
    }

    /** The name of a title (RankItem's titleId) from the title table; an id outside it has none. */
    public String getTitleName(int titleId) {
        String[] names = getResources().getStringArray(R.array.title_names);
        return titleId >= 0 && titleId < names.length ? names[titleId] : "";
    }

    public String getLoginData() {
        return loginData;
    }

    public void setLoginData(String loginData) {
        this.loginData = loginData;
    }

    /** The login server's user info: a JSON object's text. */
    public void setUserInfo(String userInfo) {
        try {
            this.userInfo = new JSONObject(userInfo);
        } catch (JSONException e) {
            throw new IllegalArgumentException("user info", e);
        }
    }

    public String getNickname() {
        return userInfo.optString("nickname", null);
    }

    public String getLoginAccount() {
        return userInfo.optString("loginAccount", null);
    }

    public String getSessionKey() {
        return userInfo.optString("sessionKey", null);
    }

    public String getUserKey() {
        return userInfo.optString("userKey", null);
    }

    public int getOnlineQueryId() {
        return userInfo.optInt("onlineQueryId");
    }

    public ArrayList<RoomInfo> getRoomList() {
        return roomList;
    }

    public void setRoomList(ArrayList<RoomInfo> roomList) {
        this.roomList = roomList;
    }

    /** Gold and coins are one value. */
    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    /** The total gold that the login reports beside the gold. */
    public void setTotalGold(int totalGold) {
        this.totalGold = totalGold;
    }

    public int getCoins() {
        return gold;
    }

    public void setCoins(int coins) {
        gold = coins;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setProhibitState(int prohibitState) {
        this.prohibitState = prohibitState;
    }

    public void setProhibitGameId(int prohibitGameId) {
        this.prohibitGameId = prohibitGameId;
    }

    public void setProhibitReason(String prohibitReason) {
        this.prohibitReason = prohibitReason;
    }

    public void setProhibitStartTime(long prohibitStartTime) {
        this.prohibitStartTime = prohibitStartTime;
    }

    public void setProhibitEndTime(long prohibitEndTime) {
        this.prohibitEndTime = prohibitEndTime;
    }

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    /** The update URL of a newer version; null when there is none. */
    public String getUpdateData() {
        return updateData;
    }

    public void setUpdateData(String updateData) {
        this.updateData = updateData;
    }

    /** The game's first screen, which set itself as the current activity. */
    public Activity getMainActivity() {
        return currentActivity;
    }

    // The shop (MarketActivity): the charge view while it is open, its reply hooks.
    private volatile MarketActivity chargeView;

    /** The screen that hears a charge's result (its handler's what 0); null when none is open. */
    public MarketActivity getChargeView() {
        return chargeView;
    }

    public void setChargeView(MarketActivity view) {
        chargeView = view;
    }

    /** A BuyPropsRsp came for the open shop. */
    public void onPropsBought() {
        EventLogger.onEvent("mallBuyProps", null);
    }

    /** An exchange's reply came for the open shop. */
    public void onGoodsExchanged() {
        EventLogger.onEvent("mallExchangeGoods", null);
    }

    // The title bar (ProfileStyler) reads these; the login fills them.
}
