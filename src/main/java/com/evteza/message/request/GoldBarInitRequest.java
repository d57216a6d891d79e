/*
 * Builds a gold bar request as UTF-8 JSON bytes that hold a type and a session id; subclasses only
 * pass their own type to the protected constructor.
 */
package com.evteza.message.request;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Asks for the player's gold, gold bars and place: {"type":"GoldBarInitReq","sid":...}.
 */
public class GoldBarInitRequest {

    private final String type;

    private String sessionId;

    public GoldBarInitRequest() {
        this("GoldBarInitReq");
    }

    protected GoldBarInitRequest(String type) {
        this.type = type;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Call setSessionId first. JSONObject.put with a null value removes the key, so the bytes
     * would carry no "sid".
     */
    public byte[] toBytes() {
        try {
            return new JSONObject().put("type", type).put("sid", sessionId).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
