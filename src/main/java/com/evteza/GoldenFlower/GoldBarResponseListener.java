/*
 * Handles the gold bar server replies for one GoldBarDialog. Each of the three reply types is
 * parsed by its own response class. A result of 0 copies gold, bar count and rank into the dialog,
 * posts message 1 to its refresh handler and sends a success code to its result handler. Any other
 * result stores the error text and reports it with the matching failure code.
 */
package com.evteza.GoldenFlower;

import com.evteza.callback.ResponseListener;
import com.evteza.message.JsonResponse;
import com.evteza.message.Message2;
import com.evteza.message.response.GoldBarCashResponse;
import com.evteza.message.response.GoldBarInitResponse;
import com.evteza.message.response.GoldBarStoreResponse;

final class GoldBarResponseListener implements ResponseListener {

    final GoldBarDialog dialog;

    GoldBarResponseListener(GoldBarDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onReceived(Message2 message) {
        // A message that is not a JsonResponse, or whose type matches none of the three branches,
        // such as AuthFailRsp, is ignored.
        if (message instanceof JsonResponse) {
            JsonResponse jsonResp = (JsonResponse) message;
            GoldenFUtils
                    .DebugLog(String.format("---收到消息！type=%s", jsonResp.getType()));
            // Only the init reply closes the loading dialog, because only the dialog's constructor
            // shows it.
            if (jsonResp.getType().equals("GoldBarInitRsp")) {
                GoldenFUtils.DebugLog("---收到金条初始化消息！");
                dialog.loadingDialog.dismiss();

                GoldBarInitResponse initResponse = new GoldBarInitResponse();
                initResponse.parse(jsonResp.getContent());
                GoldenFUtils.DebugLog(String.format("Init: %s", jsonResp.getContent()));
                if (initResponse.getResult() == 0) {
                    dialog.gold = initResponse.getGold();
                    dialog.goldBars = initResponse.getGoldBars();
                    dialog.place = initResponse.getPlace();
                    // The fields are set before the refresh message is posted, so the handler
                    // reads the new values; 101 then tells the caller that init succeeded.
                    dialog.refreshHandler.sendEmptyMessage(1);
                    dialog.uiHandler.sendEmptyMessage(101);
                } else {
                    // A non-zero result leaves gold, bars and rank unchanged and reports the
                    // server's error text with 102.
                    dialog.errorMessage = initResponse.getErrorMessage();
                    dialog.sendResult(dialog.errorMessage, 102);
                }

            } else if (jsonResp.getType().equals("GoldBarStoreRsp")) {

                GoldenFUtils.DebugLog("---收到金条存入消息！");

                GoldBarStoreResponse storeResponse = new GoldBarStoreResponse();
                storeResponse.parse(jsonResp.getContent());
                GoldenFUtils.DebugLog(String.format("Store: %s", jsonResp.getContent()));
                if (storeResponse.getResult() == 0) {
                    dialog.gold = storeResponse.getGold();
                    dialog.goldBars = storeResponse.getGoldBars();
                    dialog.place = storeResponse.getPlace();
                    dialog.refreshHandler.sendEmptyMessage(1);
                    // 103 marks a successful store; failures below report with 104, the same code
                    // the dialog uses for its local not-enough-gold check.
                    dialog.uiHandler.sendEmptyMessage(103);
                } else {
                    dialog.errorMessage = storeResponse.getErrorMessage();
                    dialog.sendResult(dialog.errorMessage, 104);
                }

            } else if (jsonResp.getType().equals("GoldBarCashRsp")) {

                GoldenFUtils.DebugLog("---收到金条兑换消息！");

                GoldBarCashResponse cashResponse = new GoldBarCashResponse();
                cashResponse.parse(jsonResp.getContent());
                GoldenFUtils.DebugLog(String.format("Cash: %s", jsonResp.getContent()));
                if (cashResponse.getResult() == 0) {
                    dialog.gold = cashResponse.getGold();
                    dialog.goldBars = cashResponse.getGoldBars();
                    dialog.place = cashResponse.getPlace();
                    dialog.refreshHandler.sendEmptyMessage(1);
                    // 105 marks a successful cash; failures report with 106, which the dialog's
                    // local checks also use.
                    dialog.uiHandler.sendEmptyMessage(105);
                } else {
                    dialog.errorMessage = cashResponse.getErrorMessage();
                    dialog.sendResult(dialog.errorMessage, 106);
                }

            }
        }

    }

}
