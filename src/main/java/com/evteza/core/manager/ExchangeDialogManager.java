/*
 * Builds JSON requests for claiming an activity award and for exchanging virtual or actual goods.
 * Each method registers the caller's listener for the matching reply type on the shared
 * ConnectionManager, then sends. Two static flags record whether a virtual or actual exchange was
 * made, so cancel() nulls only those reply listeners. Only resetVirtual and resetActual clear the
 * flags. All work is static; the singleton instance holds no state.
 */
package com.evteza.core.manager;

import java.nio.charset.StandardCharsets;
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
			// org.json put only throws for a null key or a non-finite number, neither possible
			// here, so the checked exception is wrapped as unchecked.
			throw new IllegalStateException(e);
		}
		ConnectionManager manager = ConnectionManager.getInstance();
		// The listener is registered before the send, so a quick reply cannot arrive before anyone
		// listens.
		manager.registerListener("ReceiveActivityAwardRsp", listener);
		manager.send(request.toString().getBytes());
	}

	public static final String VIRTUAL_REPLY = "ExchangeVirtualGoodsRsp";

	public static final String ACTUAL_REPLY = "ExchangeActualGoodsRsp";

	/**
	 * Set when a virtual exchange is sent and cleared only by resetVirtual, so cancel() keeps
	 * nulling this reply's listener until a reset.
	 */
	private static boolean virtualPending;

	private static boolean actualPending;

	public static void exchangeVirtual(int goodsId, ResponseListener listener) {
		synchronized (ExchangeDialogManager.class) {
			virtualPending = true;
		}
		send(VIRTUAL_REPLY, listener, request("ExchangeVirtualGoodsReq", goodsId));
	}

	public static void exchangeActual(int goodsId, String name, String phone, String address, ResponseListener listener) {
		// Adds shipping fields to the base request, e.g.
		// {"type":"ExchangeActualGoodsReq","sid":...,"goodsId":7,"name":...,"phone":...,"address":...}.
		JSONObject request = request("ExchangeActualGoodsReq", goodsId);
		try {
			request.put("name", name).put("phone", phone).put("address", address);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		synchronized (ExchangeDialogManager.class) {
			// The flag is set under the class lock that cancel() also holds, so cancel sees it
			// once set.
			actualPending = true;
		}
		send(ACTUAL_REPLY, listener, request);
	}

	/** Stops hearing the replies of the exchanges made. */
	public static synchronized void cancel() {
		ConnectionManager manager = ConnectionManager.getInstance();
		// With neither flag set, cancel touches no listener.
		if (virtualPending) {
			manager.addListener(VIRTUAL_REPLY, null);
		}
		if (actualPending) {
			manager.addListener(ACTUAL_REPLY, null);
		}
	}

	/** Forgets the virtual exchange made. */
	public static synchronized void resetVirtual() {
		virtualPending = false;
	}

	/** Forgets the actual exchange made. */
	public static synchronized void resetActual() {
		actualPending = false;
	}

	/**
	 * Base shared by both exchanges: type, session id and goods id.
	 */
	private static JSONObject request(String type, int goodsId) {
		try {
			return new JSONObject().put("type", type).put("sid", GameApplication.getInstance().getSessionId())
					.put("goodsId", goodsId);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void send(String reply, ResponseListener listener, JSONObject request) {
		ConnectionManager manager = ConnectionManager.getInstance();
		// Registering before sending keeps the reply from beating the listener.
		manager.addListener(reply, listener);
		manager.send(request.toString().getBytes(StandardCharsets.UTF_8));
	}
}
