package com.evteza.core.manager;

import com.evteza.GoldenFlower.GameApplication;
import com.evteza.callback.ResponseListener;
import com.evteza.net.connection.ConnectionManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exchange requests: the award of an activity (ReceiveActivityAwardRsp).
 */
public final class ExchangeDialogManager {

	private static ExchangeDialogManager instance;

	private ExchangeDialogManager() {
	}

	public static synchronized ExchangeDialogManager getInstance() {
		if (instance == null) {
			instance = new ExchangeDialogManager();
		}
		return instance;
	}

	/** Claims the award of the activity id; the listener hears the reply. */
	public static void requestActivityAward(int id, ResponseListener listener) {
		JSONObject request = new JSONObject();
		try {
			request.put("type", "ReceiveActivityAwardReq");
			request.put("sid", GameApplication.getInstance().getSessionId());
			request.put("id", id);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		ConnectionManager manager = ConnectionManager.getInstance();
		manager.registerListener("ReceiveActivityAwardRsp", listener);
		manager.send(request.toString().getBytes());
	}
}
