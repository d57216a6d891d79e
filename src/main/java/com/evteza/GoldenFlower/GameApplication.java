package com.evteza.GoldenFlower;

import android.app.Activity;
import android.app.Application;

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
}
