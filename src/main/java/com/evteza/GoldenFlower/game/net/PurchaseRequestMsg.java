/*
 * Encodes a product purchase as a four-byte product id followed by the session id as a UTF string.
 */
package com.evteza.GoldenFlower.game.net;

import com.evteza.socket.NetMessage;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 7040: buy a product.
 */
public final class PurchaseRequestMsg extends NetMessage {
	private int productId;
	private String sessionId;

	@Override
	protected void write(DataOutputStream out) throws IOException {
		out.writeInt(productId);
		// A null session id is sent as an empty string, so writeUTF does not throw.
		out.writeUTF(sessionId != null ? sessionId : "");
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
