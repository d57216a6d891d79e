/*
 * Lets the owner of the login connection receive what LoginSocketManager reports. That manager
 * calls onSocketCallBack for every opened connection, onSocketStatus for the login connection's
 * connect and close events, and one method for each decoded reply id of the login server.
 */
package com.evteza.GoldenFlower.login.net;

import com.evteza.GoldenFlower.login.data.LoginFailure;
import com.evteza.GoldenFlower.login.data.LoginFinish;
import com.evteza.GoldenFlower.login.data.LoginNotice;
import com.evteza.GoldenFlower.login.data.LoginSuccess;
import com.evteza.GoldenFlower.login.data.ProhibitInfo;
import com.evteza.GoldenFlower.login.data.RoomListInfo;
import com.evteza.GoldenFlower.login.data.StopMessage;
import com.evteza.GoldenFlower.login.data.VersionInfo;
import com.evteza.socket.SocketSession;

/**
 * What the login connection tells its owner: each opened session, the socket status (0 connected, 1 closed) and
 * the login server's answers.
 */
public interface LoginCallback {

    /**
     * Called only for events whose connection id equals the current login tag.
     */
    void onSocketStatus(int status);

    /**
     * Called for each connection the socket layer reports opened, not only the login one, so the
     * tag must be compared with getSocketTag.
     */
    void onSocketCallBack(int tag, SocketSession session);

    /**
     * Each reply method below receives the decoded message already cast to its registered class.
     */
    void onLoginFailed(LoginFailure failure);

    void onLoginFinish(LoginFinish finish);

    void onLoginGameRoomInfo(RoomListInfo roomListInfo);

    void onLoginNewVersion(VersionInfo newVersion);

    void onLoginStopMsg(StopMessage stopMessage);

    void onLoginSuccess(LoginSuccess success);

    void onLoginNotice(LoginNotice notice);

    void onProhibitGameId(ProhibitInfo prohibitInfo);
}
