package com.evteza.message;

import org.json.JSONObject;

/**
 * A reply or push on the lobby's connection: one JSON object whose "type" names it, e.g.
 * {"type":"olsPush","count":3}. Its other fields are the body.
 */
public class JsonResponse extends Message2 {

    private final JSONObject json;

    public JsonResponse(JSONObject json) {
        this.json = json;
    }

    public String getType() {
        return json.optString("type");
    }

    public String getName() {
        return getType();
    }

    public String getCommand() {
        return getType();
    }

    public JSONObject getJson() {
        return json;
    }

    public JSONObject getBody() {
        return json;
    }

    public JSONObject getContent() {
        return json;
    }
}
