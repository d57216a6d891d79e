/*
 * Listens for the server's SmsShareInitRsp and, when its result is 0, replaces the dialog's SMS
 * template and share URL, which RecommendFriendDialog uses for the next message sent. Every JSON
 * response is logged before the command check, and other commands or non-JSON messages leave the
 * dialog unchanged.
 */
package com.evteza.GoldenFlower;

import com.evteza.callback.ResponseListener;
import com.evteza.message.JsonResponse;
import com.evteza.message.Message2;
import com.evteza.message.response.SmsShareInitResponse;

/**
 * 推荐短信分享初始化响应监听器
 */
final class RecommendShareListener implements ResponseListener {
    final RecommendFriendDialog dialog;

    RecommendShareListener(RecommendFriendDialog dialog) {
        this.dialog = dialog;
    }

    public void onReceived(Message2 response) {
        if (response instanceof JsonResponse) {
            JsonResponse jsonResp = (JsonResponse) response;
            GoldenFUtils.DebugLog("SmsShareInitRsp: " + jsonResp.getContent());
            if (jsonResp.getCommand().equals("SmsShareInitRsp")) {
                SmsShareInitResponse smsShareInit = new SmsShareInitResponse();
                smsShareInit.parse(jsonResp.getContent());
                // Any non-zero result keeps the current template and URL.
                if (smsShareInit.getResult() == 0) {
                    this.dialog.shareTemplate = smsShareInit.getTemplate();
                    this.dialog.shareUrl = smsShareInit.getUrl();
                }
            }
        }
    }
};
