package com.evteza.core.manager;

import com.evteza.GoldenFlower.GameApplication;
import com.evteza.callback.ResponseListener;
import com.evteza.net.connection.ConnectionManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * Loads the player's props and exchange records on the lobby's connection: GetMyPropsReq, whose
 * GetMyPropsRsp goes to the listener of the load under way until it is cancelled.
 */
public final class LoadingManager {

    private static ResponseListener listener;

    private LoadingManager() {
    }

    /** Drops a load still under way. */
    public static void init() {
        cancel();
        reset();
    }

    public static synchronized void load(ResponseListener responseListener) {
        listener = responseListener;
        ConnectionManager.getInstance().addListener("GetMyPropsRsp", responseListener);
        try {
            ConnectionManager.getInstance().send(new JSONObject().put("type", "GetMyPropsReq")
                    .put("sid", GameApplication.getInstance().getSessionId()).toString().getBytes("UTF-8"));
        } catch (JSONException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A reply that comes after this is dropped. */
    public static synchronized void cancel() {
        if (listener != null) {
            ConnectionManager.getInstance().addListener("GetMyPropsRsp", null);
        }
    }

    public static synchronized void reset() {
        listener = null;
    }
}
