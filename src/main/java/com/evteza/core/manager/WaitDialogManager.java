package com.evteza.core.manager;

import com.evteza.GoldenFlower.GameApplication;
import com.evteza.callback.ResponseListener;
import com.evteza.net.connection.ConnectionManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests made while the player waits (buying gold or props with gems); cancel stops hearing their replies.
 */
public final class WaitDialogManager {

	public static final String BUY_GOLD_REPLY = "BuyGoldRsp";

	public static final String BUY_PROPS_REPLY = "BuyPropsRsp";

	private static WaitDialogManager instance;

	/** The replies still listened for. */
	private static final List<String> pending = new ArrayList<String>();

	private WaitDialogManager() {
	}

	public static synchronized WaitDialogManager getInstance() {
		if (instance == null) {
			instance = new WaitDialogManager();
		}
		return instance;
	}

	/** Buys the gold that gems pays for (10000 a gem); fromMall tells the mall from the lobby. */
	public static void buyGold(int gems, boolean fromMall, ResponseListener listener) {
		JSONObject request = new JSONObject();
		try {
			request.put("type", "BuyGoldReq");
			request.put("sid", GameApplication.getInstance().getSessionId());
			request.put("gems", gems);
			request.put("mall", fromMall);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		ConnectionManager manager = ConnectionManager.getInstance();
		synchronized (manager) {
			manager.addListener(BUY_GOLD_REPLY, listener);
		}
		synchronized (pending) {
			pending.add(BUY_GOLD_REPLY);
		}
		manager.send(request.toString().getBytes());
	}

	/** Buys one of the shop's props with gems. */
	public static void buyProps(int goodsId, ResponseListener listener) {
		ConnectionManager manager = ConnectionManager.getInstance();
		synchronized (manager) {
			manager.addListener(BUY_PROPS_REPLY, listener);
		}
		synchronized (pending) {
			pending.add(BUY_PROPS_REPLY);
		}
		manager.send(("{'type':'BuyPropsReq','sid':'" + GameApplication.getInstance().getSessionId() + "','goodsId':"
				+ goodsId + "}").getBytes());
	}

	/** Stops hearing the replies of the requests made. */
	public static void cancel() {
		List<String> replies;
		synchronized (pending) {
			replies = new ArrayList<String>(pending);
		}
		ConnectionManager manager = ConnectionManager.getInstance();
		synchronized (manager) {
			for (String reply : replies) {
				manager.addListener(reply, null);
			}
		}
	}

	/** Forgets the requests made. */
	public static void reset() {
		synchronized (pending) {
			pending.clear();
		}
	}

	public static void release() {
		cancel();
		reset();
	}
}
