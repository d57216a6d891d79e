/*
 * Stores the share text and URL from an SMS share init reply on the HelpCenter that created this
 * listener.
 */
package com.evteza.GoldenFlower;

import com.evteza.callback.ResponseListener;
import com.evteza.message.JsonResponse;
import com.evteza.message.Message2;
import com.evteza.message.response.SmsShareInitResponse;

final class SmsShareInitListener implements ResponseListener {
    final HelpCenter helpCenter;

    SmsShareInitListener(HelpCenter helpCenter) {
        this.helpCenter = helpCenter;
    }

    @Override
    public void onReceived(Message2 message) {
        if (message instanceof JsonResponse) {
            JsonResponse jsonResp = (JsonResponse) message;

            // The content is logged before the type check, so every JsonResponse that reaches this
            // listener is logged.
            GoldenFUtils.DebugLog("SmsShareInitRsp: " + jsonResp.getContent());
            if (jsonResp.getType().equals("SmsShareInitRsp")) {

                SmsShareInitResponse shareResponse = new SmsShareInitResponse();
                shareResponse.parse(jsonResp.getContent());

                // Any non-zero result leaves the previous shareText and shareUrl unchanged.
                if (shareResponse.getResult() == 0) {
                    // ret: 0 no error
                    helpCenter.shareText = shareResponse.getShareText();
                    helpCenter.shareUrl = shareResponse.getShareUrl();
                }
            }
        }
    }
}
