package com.evteza.GoldenFlower;

import com.evteza.callback.ResponseListener;
import com.evteza.message.JsonResponse;
import com.evteza.message.Message2;

/**
 * Listener that passes the check version response to the login activity.
 */
final class CheckVersionListener implements ResponseListener {

    /** The activity. */
    final GameLoginActivity activity;

    /**
     * Instantiates a new check version listener.
     * 
     * @param activity
     *            the activity
     */
    CheckVersionListener(GameLoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Non-JSON messages and other response types are ignored. The type of every JSON message is
     * logged first.
     */
    @Override
    public void onReceived(Message2 message) {
        if (message instanceof JsonResponse) {
            JsonResponse jsonResp = (JsonResponse) message;
            GoldenFUtils.DebugLog("onReceived msg type : " + jsonResp.getType());
            if (jsonResp.getType().equals("CheckVersionRsp")) {
                // The response is dropped when getInstance() returns null.
                if (GameLoginActivity.getInstance() == null) {
                    return;
                }
                GameLoginActivity.getInstance().onCheckVersionResponse(jsonResp);
            }
        }
    }

}
