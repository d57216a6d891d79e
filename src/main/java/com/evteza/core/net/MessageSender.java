/*
 * Sends the player's text as {"type":"HelpMessageReq","sid":...,"content":text} on the shared
 * connection without registering any listener, so no reply is handled here.
 */
package com.evteza.core.net;

import com.evteza.GoldenFlower.GameApplication;
import com.evteza.net.connection.ConnectionManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the player's message to customer service (HelpMessageReq {content}) on the lobby's JSON connection.
 */
public final class MessageSender {

	private static MessageSender instance;

	private MessageSender() {
	}

	public static synchronized MessageSender getInstance() {
		if (instance == null) {
			instance = new MessageSender();
		}
		return instance;
	}

	public static void send(String text) {
		JSONObject request = new JSONObject();
		try {
			request.put("type", "HelpMessageReq");
			request.put("sid", GameApplication.getInstance().getSessionId());
			// org.json's put with a null value removes the key, so a null text sends no "content"
			// at all.
			request.put("content", text);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		ConnectionManager.getInstance().send(request.toString().getBytes());
	}
}
