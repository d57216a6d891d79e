/*
 * Sends room-info and gold requests carrying the user id and key. It sets the caller's listener
 * for the reply type and records, in a shared map, which reply each named task waits for.
 * Cancelling a task removes its entry and sets that reply's listener to null; a task not in the
 * map is ignored. Listener changes lock the ConnectionManager instance and map changes lock the
 * map, while the send itself runs outside both locks.
 */
package com.evteza.core.manager;

import com.evteza.GoldenFlower.GameApplication;
import com.evteza.callback.ResponseListener;
import com.evteza.net.connection.ConnectionManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The lobby's requests for the player's rooms and gold. Each is a task: its listener hears the reply
 * until the task is cancelled.
 */
public final class LoginManager {

	public static final String ROOMS_REPLY = "GetRoomInfoRsp";

	public static final String GOLD_REPLY = "GetGoldRsp";

	private static LoginManager instance;

	/** Running tasks ("room", "user", "gold") by the reply each waits for. */
	private static final Map<String, String> tasks = new HashMap<String, String>();

	private LoginManager() {
	}

	public static synchronized LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	/** Asks which rooms are open and the day's present. */
	public static void requestRooms(int userId, String userKey, ResponseListener listener) {
		// Runs as task "room", waiting for GetRoomInfoRsp.
		request("room", "GetRoomInfoReq", ROOMS_REPLY, userId, userKey, listener);
	}

	public static void requestGold(int userId, String userKey, ResponseListener listener) {
		request("gold", "GetGoldReq", GOLD_REPLY, userId, userKey, listener);
	}

	public static void cancelRoomTask() {
		cancel("room");
	}

	public static void cancelUserTask() {
		cancel("user");
	}

	public static void cancelGoldTask() {
		cancel("gold");
	}

	private static void request(String task, String type, String reply, int userId, String userKey,
			ResponseListener listener) {
		JSONObject request = new JSONObject();
		try {
			request.put("type", type);
			request.put("sid", GameApplication.getInstance().getSessionId());
			request.put("userId", userId);
			request.put("userKey", userKey);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		ConnectionManager manager = ConnectionManager.getInstance();
		// Locks the manager object, the same monitor WaitDialogManager takes, so listener changes
		// from both do not interleave.
		synchronized (manager) {
			manager.addListener(reply, listener);
		}
		synchronized (tasks) {
			// A repeated request for the same task replaces its entry, so one cancel clears it.
			tasks.put(task, reply);
		}
		manager.send(request.toString().getBytes());
	}

	private static void cancel(String task) {
		String reply;
		synchronized (tasks) {
			// Removing under the lock means only one of two racing cancels gets the reply type and
			// nulls the listener.
			reply = tasks.remove(task);
		}
		// Null when the task never started or was already cancelled.
		if (reply != null) {
			ConnectionManager manager = ConnectionManager.getInstance();
			synchronized (manager) {
				manager.addListener(reply, null);
			}
		}
	}
}
