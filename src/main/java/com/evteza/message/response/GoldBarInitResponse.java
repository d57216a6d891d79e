package com.evteza.message.response;

import org.json.JSONObject;

/**
 * The reply to a gold bar request: "result" (0 = done), then "gold", "goldBar" and "place", or "emsg" on refusal.
 */
public class GoldBarInitResponse {

    private int result;
    private int gold;
    private int goldBars;
    private int place;
    private String errorMessage;

    public void parse(JSONObject json) {
        result = json.optInt("result", -1);
        gold = json.optInt("gold");
        goldBars = json.optInt("goldBar");
        place = json.optInt("place", -1);
        errorMessage = json.optString("emsg");
    }

    public int getResult() {
        return result;
    }

    public int getGold() {
        return gold;
    }

    public int getGoldBars() {
        return goldBars;
    }

    public int getPlace() {
        return place;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
