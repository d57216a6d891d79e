/*
 * Connects to the login server with the platform's "login_msg" bundle and the app's version code,
 * and starts a wait task. Once the login finishes, handleLoginFinish listens for version answers
 * on the lobby connection and starts it, and onLoginReady moves to the lobby. The static instance
 * lets static helpers and other classes reach the live screen. The flags loginReady and
 * loginBlocked, and versionInfo and stopMessage, are fields shared between the callbacks and this
 * screen. The failure, notice and second-timeout paths all end in finish().
 */
package com.evteza.GoldenFlower;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.evteza.GoldenFlower.login.data.LoginNotice;
import com.evteza.GoldenFlower.login.data.VersionInfo;
import com.evteza.GoldenFlower.login.net.LoginConnection;
import com.evteza.GoldenFlower.login.net.LoginSocketManager;
import com.evteza.GoldenFlower.model.room.RoomInfo;
import com.evteza.GoldenFlower.util.Config;
import com.evteza.message.JsonResponse;
import com.evteza.net.connection.ConnectionManager;
import com.evteza.socket.SocketSession;
import com.zrspysz.dz.R;

import org.json.JSONObject;

/**
 * Logs the platform user into the game's login server, then opens the lobby. The login server's answers arrive at
 * LoginSocketCallback, the waiting and its timeout are LoginWaitTask's, and both post to LoginHandler.
 */
public class GameLoginActivity extends BaseActivity implements DialogInterface.OnClickListener {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this object, so an
     * older screen being destroyed does not clear a newer one.
     */
    private static GameLoginActivity instance;

    Handler handler = new LoginHandler(this);
    WorkerThread waitTask;
    /**
     * updateWaiting appends waitCount % 4 dots, so the text cycles through zero to three dots.
     */
    int waitCount;
    SocketSession socketSession;
    /**
     * showUpdateDialog dereferences this, so it must be set before that dialog is shown.
     */
    VersionInfo versionInfo;
    String stopMessage;
    // loginReady: the login finish came; loginBlocked: an answer holds the login (a forced update, a notice, a failure).
    boolean loginReady;
    boolean loginBlocked;

    private boolean restart;
    private RoomInfo roomInfo;
    private TextView waitText;
    /**
     * Stays null until the first timeout; once set, the next onConnectTimeout finishes the screen
     * instead of showing another dialog.
     */
    private AlertDialog timeoutDialog;

    static GameLoginActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_login);
        waitText = (TextView) findViewById(R.id.login_wait_text);
        instance = this;
        // isRestart and roomInfo come from the logo screen and go on to the lobby, which re-enters that room.
        Intent intent = getIntent();
        restart = intent.getBooleanExtra("isRestart", false);
        roomInfo = (RoomInfo) intent.getSerializableExtra("roomInfo");
        // Host and port come from Config; a missing "login_msg" extra passes null on.
        LoginSocketManager.getInstance().connect(Config.getString("network.login.host"),
                Config.getInt("network.login.port"), intent.getBundleExtra("login_msg"), getVersionCode(),
                new LoginSocketCallback(this));
        // Started only after the connect call is made; onDestroy stops it.
        waitTask = new LoginWaitTask(this, "login wait");
        waitTask.startWork();
    }

    @Override
    protected void onDestroy() {
        // The login connection is closed here as well as in onLoginReady, so on the way to the
        // lobby close runs twice.
        waitTask.stopWork();
        LoginConnection.getInstance().close();
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package reports version 0 to the server.
            return 0;
        }
    }

    static void updateWaiting(GameLoginActivity activity) {
        // Example: waitCount 6 gives 6 % 4 = 2, so two dots follow the text.
        StringBuilder text = new StringBuilder("正在登录游戏");
        for (int i = 0; i < activity.waitCount % 4; i++) {
            text.append('.');
        }
        activity.waitText.setText(text);
    }

    static void handleLoginFinish(GameLoginActivity activity) {
        // The listener is added before the lobby connection starts, so a version answer sent right
        // after connecting already has a handler.
        ConnectionManager.getInstance().addListener("CheckVersionRsp", new CheckVersionListener(activity));
        GameApplication.getInstance().startLobbyConnection();
        activity.loginReady = true;
    }

    /** A version answer on the lobby connection is taken like the login server's. */
    void onCheckVersionResponse(JsonResponse resp) {
        // Absent fields read as 0 or the empty string; updateTag is narrowed to a byte.
        JSONObject json = resp.getJson();
        VersionInfo info = new VersionInfo();
        info.setUpdateTag((byte) json.optInt("updateTag"));
        info.setNewVersion(json.optString("newVersion"));
        info.setDescription(json.optString("description"));
        info.setUpdateUrl(json.optString("updateUrl"));
        info.setVersionCode(json.optInt("versionCode"));
        new LoginSocketCallback(this).onLoginNewVersion(info);
    }

    /** Opens the lobby. */
    void onLoginReady() {
        // Closed before the lobby starts; finish() takes this screen off the back stack, and
        // isRestart and roomInfo ride along unchanged.
        LoginConnection.getInstance().close();
        Intent intent = new Intent(this, LobbiesActivity.class);
        intent.putExtra("isRestart", restart);
        intent.putExtra("roomInfo", roomInfo);
        startActivity(intent);
        finish();
    }

    /** The first call shows the timeout dialog; its button calls again, which ends the login. */
    static void onConnectTimeout(GameLoginActivity activity) {
        if (activity.timeoutDialog == null) {
            // Not cancelable, so only its button, which calls back here, can close it.
            activity.timeoutDialog = new AlertDialog.Builder(activity).setMessage("连接服务器超时，请稍后再试。").setCancelable(false)
                    .setPositiveButton("确定", new ConnectTimeoutClickListener(activity)).show();
        } else {
            activity.finish();
        }
    }

    static void clearLoginState() {
        // Does nothing when no login screen is alive.
        if (instance != null) {
            instance.loginReady = false;
            instance.loginBlocked = false;
        }
    }

    static void openUpdateUrl(GameLoginActivity activity, String url) {
        // The URL is handed to whatever activity views it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    void continueLogin() {
        loginBlocked = false;
    }

    void showUpdateDialog() {
        // updateTag 2 labels the negative button as exit, any other value as entering the game;
        // both buttons and cancel go to listeners that decide the rest.
        new AlertDialog.Builder(this).setTitle("版本更新")
                .setMessage("有新版" + versionInfo.getNewVersion() + "\n更新内容为：\n" + versionInfo.getDescription())
                .setPositiveButton("更新", new VersionUpdateClickListener(this))
                .setNegativeButton(versionInfo.getUpdateTag() == 2 ? "退出" : "进入游戏", new LoginDialogClickListener(this))
                .setOnCancelListener(new LoginCancelListener(this)).show();
    }

    void showStopMessage() {
        // A null button listener only closes the dialog; unlike the failure and notice dialogs,
        // the screen stays open.
        new AlertDialog.Builder(this).setMessage(stopMessage).setPositiveButton("确定", null).show();
    }

    void showLoginNotice(LoginNotice notice) {
        // Not cancelable, so the login only ends through this screen's onClick.
        new AlertDialog.Builder(this).setMessage(notice.getMessage()).setCancelable(false)
                .setPositiveButton("确定", this).show();
    }

    void showLoginFailed() {
        new AlertDialog.Builder(this).setMessage("登录失败，请重新登录。").setCancelable(false)
                .setPositiveButton("确定", this).show();
    }

    /** The button of the failure and notice dialogs: the login ends. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        finish();
    }
}
