package com.evteza.GoldenFlower;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.os.Handler;

import com.evteza.db.message.PersonalMessageStore;
import com.evteza.db.message.SystemMessageStore;
import com.evteza.message.JsonResponse;
import com.evteza.net.connection.ConnectionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The process-wide game state: who is logged in, what he owns, and the screens that are open.
 */
public class GameApplication extends Application {

    private static GameApplication instance;

    private boolean initialized;
    private int systemBrightness;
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
        return 1.0f;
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
    }

    /** The lobby's handler while it is shown (null otherwise); what 9 tells it the online count changed. */
    public void setMessageHandler(Handler handler) {
        messageHandler = handler;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public String getNoticeInfo() {
        return noticeInfo;
    }

    public boolean hasNewMessage() {
        return newMessage;
    }

    public boolean hasNewFriend() {
        return newFriend;
    }

    public void onMessagesOpened() {
        newMessage = false;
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

    /** {"title": ..., "content": ...} goes to the system messages. */
    public void onSystemMessagePush(JsonResponse response) {
        ContentValues values = new ContentValues();
        values.put("title", response.getJson().optString("title"));
        values.put("content", response.getJson().optString("content"));
        getContentResolver().insert(SystemMessageStore.getInstance(this).getContentUri(), values);
        newMessage = true;
    }

    /** {"content": ..., "sender": id, 0 for the system} goes to the personal messages. */
    public void onUserMessagePush(JsonResponse response) {
        ContentValues values = new ContentValues();
        values.put("content", response.getJson().optString("content"));
        values.put("sender", response.getJson().optInt("sender"));
        getContentResolver().insert(PersonalMessageStore.getInstance(this).getContentUri(), values);
        newMessage = true;
    }

    public void onOtherMessagePush(JsonResponse response) {
        newFriend = true;
    }

    /** For the speaker boxes of the screens, which are not in the build yet. */
    public void onSpeakerMessagePush(JsonResponse response) {
    }

    /** A charge result, for LobbiesActivity.onChargeResult, which is not in the build yet. */
    public void onFeePush(JsonResponse response) {
    }

    // Read by the message centre (MessageActivity) and its title bar (ProfileStyler).
    private int gender;
    private String nickname;
    private int gold;
    private int gems;
    private int vouchers;

    public List<Activity> getActivities() {
        return activities;
    }

    public int getGender() {
        return gender;
    }

    public String getNickname() {
        return nickname;
    }

    public int getCoins() {
        return gold;
    }

    public int getGems() {
        return gems;
    }

    public int getVouchers() {
        return vouchers;
    }
}
