/*
 * Response listener that forwards only JSON responses whose command is TopListRsp to the rank
 * activity; every other message is ignored.
 */
package com.evteza.GoldenFlower;

import com.evteza.callback.ResponseListener;
import com.evteza.message.JsonResponse;
import com.evteza.message.Message2;

/**
 * 从服务器中排行数据的监听
 */
final class RankDataListener implements ResponseListener {

    final RankActivity activity;

    RankDataListener(RankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceived(Message2 response) {
        if (response instanceof JsonResponse) {
            JsonResponse jsonResp = (JsonResponse) response;
            // Goes through the static instance rather than the stored activity, and drops the
            // response when no rank activity exists.
            if (jsonResp.getCommand().equals("TopListRsp") && RankActivity.getInstance() != null) {
                RankActivity.getInstance().onTopListResponse(jsonResp);
            }
        }
    }
};
