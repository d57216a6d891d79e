package com.evteza.core.net;

import com.evteza.GoldenFlower.GameApplication;
import com.evteza.callback.ResponseListener;
import com.evteza.net.connection.ConnectionManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests about the activities: the detail of one activity (GetActivityDetialRsp, as the server spells it).
 */
public final class StatsReporter {

	private static StatsReporter instance;

	private StatsReporter() {
	}

	public static synchronized StatsReporter getInstance() {
		if (instance == null) {
			instance = new StatsReporter();
		}
		return instance;
	}

	/** Asks for the detail of the activity id; the listener hears the reply. */
	public static void requestActivityDetail(int id, ResponseListener listener) {
		JSONObject request = new JSONObject();
		try {
			request.put("type", "GetActivityDetialReq");
			request.put("sid", GameApplication.getInstance().getSessionId());
			request.put("id", id);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		ConnectionManager manager = ConnectionManager.getInstance();
		manager.registerListener("GetActivityDetialRsp", listener);
		manager.send(request.toString().getBytes());
	}

	/** Reports a big win at the card table (no answer). */
	public static void report(int win, int roomId) {
		JSONObject request = new JSONObject();
		try {
			request.put("type", "ReportWinReq");
			request.put("sid", GameApplication.getInstance().getSessionId());
			request.put("win", win);
			request.put("roomId", roomId);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		ConnectionManager.getInstance().send(request.toString().getBytes());
	}
}
