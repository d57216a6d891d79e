package com.evteza.core.manager;

import com.evteza.GoldenFlower.GameApplication;
import com.evteza.callback.ResponseListener;
import com.evteza.net.connection.ConnectionManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lobby's requests about the player's session, on the lobby's JSON connection.
 */
public final class SessionManager {

	public static final String SHARE_INIT_REPLY = "SmsShareInitRsp";

	private static SessionManager instance;

	private SessionManager() {
	}

	public static synchronized SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}

	/** The listener hears the SMS invite's share text and URL (SmsShareInitRsp), which this asks for. */
	public void addResponseListener(ResponseListener listener) {
		ConnectionManager.getInstance().addListener(SHARE_INIT_REPLY, listener);
		send("SmsShareInitReq");
	}

	/** Tells the server that the player sent an SMS invite. */
	public void reportSmsShare() {
		send("SmsShareReq");
	}

	private static void send(String type) {
		JSONObject request = new JSONObject();
		try {
			request.put("type", type);
			request.put("sid", GameApplication.getInstance().getSessionId());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		ConnectionManager.getInstance().send(request.toString().getBytes());
	}
}
