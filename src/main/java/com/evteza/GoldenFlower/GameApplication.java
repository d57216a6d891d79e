package com.evteza.GoldenFlower;

import android.app.Activity;
import android.app.Application;

import com.evteza.GoldenFlower.login.data.VersionInfo;
import com.evteza.GoldenFlower.model.room.RoomInfo;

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
    private Activity currentActivity;
    private final List<Activity> activities = new ArrayList<Activity>();

    private int userId;
    private String userName;

    // What the game server's login stores (GameLoginActivity's LoginSocketCallback).
    private String sessionId;
    private String loginData;
    private JSONObject userInfo = new JSONObject();
    private ArrayList<RoomInfo> roomList;
    private int gold;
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
}
