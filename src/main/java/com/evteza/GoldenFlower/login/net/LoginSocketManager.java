/*
 * Runs the client side of the login. The singleton's constructor pairs each reply id with its
 * message class in SocketManager and subscribes itself as a listener. connect stores the login
 * bundle, version code and callback, then opens a connection through LoginConnection, which
 * records its tag. onConnected hands the owner a session for the new connection, and startLogin
 * writes the request on it. Socket events whose connection id matches the tag go to the callback,
 * and data messages are routed by id in dispatch.
 */
package com.evteza.GoldenFlower.login.net;

import android.os.Bundle;

import com.evteza.GoldenFlower.login.data.LoginFailure;
import com.evteza.GoldenFlower.login.data.LoginFinish;
import com.evteza.GoldenFlower.login.data.LoginNotice;
import com.evteza.GoldenFlower.login.data.LoginSuccess;
import com.evteza.GoldenFlower.login.data.ProhibitInfo;
import com.evteza.GoldenFlower.login.data.RoomListInfo;
import com.evteza.GoldenFlower.login.data.StopMessage;
import com.evteza.GoldenFlower.login.data.VersionInfo;
import com.evteza.socket.Connection;
import com.evteza.socket.NetMessage;
import com.evteza.socket.SocketEvent;
import com.evteza.socket.SocketListener;
import com.evteza.socket.SocketManager;
import com.evteza.socket.SocketSession;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The login to the game's login server: opens the login connection, sends the platform's login bundle and hands
 * each answer to the callback. Message ids are in the README's wire format.
 */
public class LoginSocketManager implements SocketListener {

    /**
     * LOGIN is only sent; ids 1002 to 1009 are replies, and each must be both registered in the
     * constructor and handled in dispatch.
     */
    public static final int LOGIN = 1001;
    public static final int NEW_VERSION = 1002;
    public static final int STOP_MESSAGE = 1003;
    public static final int NOTICE = 1004;
    public static final int FAILURE = 1005;
    public static final int SUCCESS = 1006;
    public static final int PROHIBIT = 1007;
    public static final int ROOM_LIST = 1008;
    public static final int FINISH = 1009;

    private static LoginSocketManager instance;

    /**
     * Null until the first connect; both listener methods return early while it is null, so
     * earlier events are dropped.
     */
    private LoginCallback callback;
    private Bundle loginMsg;
    private int versionCode;

    private LoginSocketManager() {
        SocketManager sockets = SocketManager.getInstance();
        // Each id is paired with the class that decodes its body; dispatch casts to the same
        // class, so the two lists must agree.
        sockets.registerMessage(Integer.valueOf(NEW_VERSION), VersionInfo.class);
        sockets.registerMessage(Integer.valueOf(STOP_MESSAGE), StopMessage.class);
        sockets.registerMessage(Integer.valueOf(NOTICE), LoginNotice.class);
        sockets.registerMessage(Integer.valueOf(FAILURE), LoginFailure.class);
        sockets.registerMessage(Integer.valueOf(SUCCESS), LoginSuccess.class);
        sockets.registerMessage(Integer.valueOf(PROHIBIT), ProhibitInfo.class);
        sockets.registerMessage(Integer.valueOf(ROOM_LIST), RoomListInfo.class);
        sockets.registerMessage(Integer.valueOf(FINISH), LoginFinish.class);
        // The constructor runs once per singleton, so the listener is added only once.
        sockets.addListener(this);
    }

    public static synchronized LoginSocketManager getInstance() {
        if (instance == null) {
            instance = new LoginSocketManager();
        }
        return instance;
    }

    /**
     * Opens the login connection. loginMsg is the platform's bundle (user_id, user_name, desc, timestamp, sign);
     * versionCode is the app's.
     */
    public void connect(String host, int port, Bundle loginMsg, int versionCode, LoginCallback callback) {
        // startLogin needs this bundle, so a call before any connect meets a null field and throws
        // NullPointerException.
        this.loginMsg = loginMsg;
        this.versionCode = versionCode;
        this.callback = callback;
        // LoginConnection first closes any earlier connection and then records the new tag, so
        // events of the older connection fail the tag check.
        LoginConnection.getInstance().connect(host, port);
    }

    public int getSocketTag() {
        // Returns 0 after LoginConnection.close has run.
        return LoginConnection.getInstance().getTag();
    }

    /** Sends the login request on the session. */
    public void startLogin(SocketSession session) {
        // The body layout is: int user_id, then four UTF strings, then int versionCode; the server
        // reads it in this order.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            // Bundle.getInt gives 0 when user_id is missing.
            out.writeInt(loginMsg.getInt("user_id"));
            out.writeUTF(text("user_name"));
            out.writeUTF(text("desc"));
            out.writeUTF(text("timestamp"));
            out.writeUTF(text("sign"));
            out.writeInt(versionCode);
        } catch (IOException e) {
            // Writing to memory does no real I/O, but writeUTF throws UTFDataFormatException for a
            // string over 65535 encoded bytes, and that surfaces here.
            throw new IllegalStateException(e);
        }
        NetMessage msg = new NetMessage();
        msg.setMsgId(LOGIN);
        msg.setBody(bytes.toByteArray());
        session.send(msg);
    }

    private String text(String key) {
        String value = loginMsg.getString(key);
        // A missing key is sent as an empty string, because writeUTF(null) would throw.
        return value != null ? value : "";
    }

    @Override
    public void onConnected(int connectId, Connection connection) {
        if (callback == null) {
            return;
        }
        // Only the login tag's connection is kept in LoginConnection for close; other connections
        // are still reported below.
        if (connectId == getSocketTag()) {
            LoginConnection.getInstance().setConnection(connection);
        }
        callback.onSocketCallBack(connectId, new SocketSession(connectId, connection));
    }

    @Override
    public void onSocketEvent(SocketEvent event, NetMessage msg) {
        // Comparing with the current tag drops events from connections other than the current
        // login connection.
        if (callback == null || msg.getConnection().getId() != getSocketTag()) {
            return;
        }
        switch (event) {
        case SOCK_CONNECT:
            callback.onSocketStatus(0);
            break;
        case SOCK_CLOSE:
            callback.onSocketStatus(1);
            break;
        case SOCK_DATA:
            dispatch(msg);
            break;
        }
    }

    private void dispatch(NetMessage msg) {
        // An id with no case falls to default and is dropped without a callback.
        switch (msg.getMsgId()) {
        case NEW_VERSION:
            callback.onLoginNewVersion((VersionInfo) msg);
            break;
        case STOP_MESSAGE:
            callback.onLoginStopMsg((StopMessage) msg);
            break;
        case NOTICE:
            callback.onLoginNotice((LoginNotice) msg);
            break;
        case FAILURE:
            callback.onLoginFailed((LoginFailure) msg);
            break;
        case SUCCESS:
            callback.onLoginSuccess((LoginSuccess) msg);
            break;
        case PROHIBIT:
            callback.onProhibitGameId((ProhibitInfo) msg);
            break;
        case ROOM_LIST:
            callback.onLoginGameRoomInfo((RoomListInfo) msg);
            break;
        case FINISH:
            callback.onLoginFinish((LoginFinish) msg);
            break;
        default:
            break;
        }
    }
}
