/*
 * Receives login events from the login socket layer and applies them to GameLoginActivity and
 * GameApplication. Data results such as the session, user info, room list, ban details and gold
 * are stored in GameApplication. Events that need the UI are posted to the activity's handler by
 * what code: 3 for failure, 6 for a forced update, 8 for a stop message and 9 for a notice. It
 * also sets the activity's loginBlocked flag, which LoginWaitTask reads: while the flag is true,
 * the wait neither proceeds to login nor times out.
 */
package com.evteza.GoldenFlower;

import android.os.Message;

import com.evteza.GoldenFlower.login.data.LoginFailure;
import com.evteza.GoldenFlower.login.data.LoginFinish;
import com.evteza.GoldenFlower.login.data.LoginNotice;
import com.evteza.GoldenFlower.login.data.LoginSuccess;
import com.evteza.GoldenFlower.login.data.ProhibitInfo;
import com.evteza.GoldenFlower.model.room.RoomInfo;
import com.evteza.GoldenFlower.login.data.RoomListInfo;
import com.evteza.GoldenFlower.login.data.StopMessage;
import com.evteza.GoldenFlower.login.data.VersionInfo;
import com.evteza.GoldenFlower.login.net.LoginCallback;
import com.evteza.GoldenFlower.login.net.LoginSocketManager;
import com.evteza.socket.SocketSession;

import java.util.ArrayList;

/**
 * Proxy class for callback application activity;
 */
final class LoginSocketCallback implements LoginCallback {

    /** The activity. */
    final GameLoginActivity activity;

    /**
     * Instantiates a new login socket callback.
     * 
     * @param gameLoginActivity
     *            the game login activity
     */
    LoginSocketCallback(GameLoginActivity gameLoginActivity) {
        this.activity = gameLoginActivity;
    }

    @Override
    public void onSocketStatus(int status) {
        GoldenFUtils.DebugLog("OnSocketStatus socket = 0 || tag = " + status);
        // Status 0 starts the login with the session stored by onSocketCallBack; any other status
        // is only logged.
        if (status == 0) {
            LoginSocketManager.getInstance().startLogin(activity.socketSession);
        }
    }

    @Override
    public void onSocketCallBack(int tag, SocketSession session) {
        // A session is kept only when its tag matches the login manager's current socket tag;
        // callbacks for other sockets are dropped.
        if (LoginSocketManager.getInstance().getSocketTag() == tag) {
            GoldenFUtils.DebugLog("OnSocketCallBack!");
            activity.socketSession = session;
        }
    }

    @Override
    public void onLoginFailed(LoginFailure failure) {
        // Blocks the wait task so it neither times out nor continues while the failure is shown.
        activity.loginBlocked = true;
        GoldenFUtils.DebugLog("OnLoginFailed ! error Code : " + failure.getErrorCode());
        activity.handler.sendEmptyMessage(3);
    }

    @Override
    public void onLoginFinish(LoginFinish finish) {
        GoldenFUtils.DebugLog("OnLoginFinish!");
        // The session id, login data and user info are stored before handleLoginFinish is called;
        // loginBlocked is cleared only after it returns.
        GameApplication.getInstance().setSessionId(finish.getSessionId());
        GoldenFUtils.DebugLog("SessionId : <hidden>");
        GameApplication.getInstance().setLoginData(finish.getLoginData());
        GameApplication.getInstance().setUserInfo(finish.getUserInfo());
        GameLoginActivity.handleLoginFinish(activity);
        activity.loginBlocked = false;
    }

    @Override
    public void onLoginGameRoomInfo(RoomListInfo roomListInfo) {
        ArrayList<RoomInfo> list = roomListInfo.getRoomList();
        GoldenFUtils.DebugLog("OnLoginGameRoomInfo!");
        for (int i = 0; i < list.size(); i++) {
            GoldenFUtils.DebugLog(list.get(i).getRoomName() + "IP : " + list.get(i).getIp() + "/PORT : " + list.get(i).getPort());
        }

        GameApplication.getInstance().setRoomList(list);
    }

    @Override
    public void onLoginNewVersion(VersionInfo newVersion) {
        GoldenFUtils.DebugLog("OnLoginNewVersion!");
        GoldenFUtils.DebugLog("UpdateTag  = " + newVersion.getUpdateTag());
        GoldenFUtils.DebugLog("NewVersion  = " + newVersion.getNewVersion());
        GoldenFUtils.DebugLog("ChVerUrl  = " + newVersion.getUpdateUrl());
        // Clears any earlier block, then copies the fields into a fresh VersionInfo that the
        // activity's dialog listeners read.
        activity.loginBlocked = false;
        activity.versionInfo = new VersionInfo();
        activity.versionInfo.setUpdateTag(newVersion.getUpdateTag());
        activity.versionInfo.setNewVersion(newVersion.getNewVersion());
        activity.versionInfo.setDescription(newVersion.getDescription());
        activity.versionInfo.setUpdateUrl(newVersion.getUpdateUrl());
        activity.versionInfo.setVersionCode(newVersion.getVersionCode());
        GameApplication.getInstance().setVersionInfo(activity.versionInfo);
        GameApplication.getInstance().setUpdateData(activity.versionInfo.getUpdateUrl());
        // Tag 2 is the case in which the dialog listeners finish the activity instead of
        // continuing; it blocks the wait and shows the dialog through code 6, while other tags
        // only store the info here.
        if (activity.versionInfo.getUpdateTag() == 2) {
            activity.loginBlocked = true;
            activity.handler.sendEmptyMessage(6);
        }
    }

    @Override
    public void onLoginStopMsg(StopMessage stopMessage) {
        GoldenFUtils.DebugLog("OnLoginStopMsg! - " + stopMessage.getMessage());
        // The text is stored on the activity before code 8 is posted, so it is set by the time the
        // handler runs.
        activity.stopMessage = stopMessage.getMessage();
        activity.handler.sendEmptyMessage(8);
    }

    @Override
    public void onLoginSuccess(LoginSuccess success) {
        GoldenFUtils.DebugLog("OnLoginSuccess!");
        // Only stores values in GameApplication; the wait task is neither unblocked nor signalled
        // here.
        GameApplication.getInstance().setLoginData(success.getLoginData());
        GameApplication.getInstance().setProhibitEndTime(success.getProhibitEndTime());
        GameApplication.getInstance().setGold(success.getGold());
        GameApplication.getInstance().setLevel(success.getLevel());
        GameApplication.getInstance().setTotalGold(success.getTotalGold());
        GameApplication.getInstance().setProhibitState(success.getProhibitState());
    }

    @Override
    public void onLoginNotice(LoginNotice notice) {
        // The notice blocks the wait and travels as msg.obj, which LoginHandler casts back to
        // LoginNotice for code 9.
        activity.loginBlocked = true;
        Message message = new Message();
        message.what = 9;
        message.obj = notice;
        activity.handler.sendMessage(message);
    }

    @Override
    public void onProhibitGameId(ProhibitInfo prohibitInfo) {
        // Stores the ban details; the state and end time overwrite those set by onLoginSuccess, so
        // whichever event arrives last wins.
        GameApplication.getInstance().setProhibitGameId(prohibitInfo.getGameId());
        GameApplication.getInstance().setProhibitReason(prohibitInfo.getReason());
        GameApplication.getInstance().setProhibitState(prohibitInfo.getState());
        GameApplication.getInstance().setProhibitStartTime(prohibitInfo.getStartTime());
        GameApplication.getInstance().setProhibitEndTime(prohibitInfo.getEndTime());
    }
}
