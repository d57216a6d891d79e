/*
 * Handler bound to the creating thread's looper that shows one of four rank lists by message code:
 * 0 coins, 1 titles, 2 wins, 3 chips. Each case first fills the chosen list, then refreshes the
 * rank view and dismisses the loading dialog. Any other code only reaches the base handler.
 */
package com.evteza.GoldenFlower;

import android.os.Handler;
import android.os.Message;

/**
 * 消息接收处理器类
 */
final class RankHandler extends Handler {

    final  RankActivity activity;

    RankHandler(RankActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.showCoinRankList();
                activity.updateRankView();
                activity.loadingDialog.dismiss();
                break;
            case 1:
                activity.showTitleRankList();
                activity.updateRankView();
                activity.loadingDialog.dismiss();
                break;
            case 2:
                activity.showWinRankList();
                activity.updateRankView();
                activity.loadingDialog.dismiss();
                break;
            case 3:
                activity.showChipRankList();
                activity.updateRankView();
                activity.loadingDialog.dismiss();
                break;
        }
        super.handleMessage(msg);
    }

};
