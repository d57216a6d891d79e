package com.evteza.message.response;

import org.json.JSONObject;

/**
 * The SMS invite's text and address (SmsShareInitRsp {result, shareText, shareUrl}); result 0 = ok.
 * The text holds one %s, where the invite's address goes.
 */
public class SmsShareInitResponse {

    private int result = -1;
    private String shareText;
    private String shareUrl;

    public void parse(JSONObject content) {
        result = content.optInt("result", -1);
        shareText = content.optString("shareText", null);
        shareUrl = content.optString("shareUrl", null);
    }

    public int getResult() {
        return result;
    }

    public String getShareText() {
        return shareText;
    }

    public String getTemplate() {
        return shareText;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getUrl() {
        return shareUrl;
    }
}
