/*
 * Recharge button listener: logs an analytics event, then opens the payment view on the rank
 * activity's static context, and skips that step when the context is null.
 */
package com.evteza.GoldenFlower;

import android.view.View;

import com.dataeye.DCEvent;

/**
 * 导向支付页面的监听器
 */
final class RankRechargeListener implements View.OnClickListener {

    final RankActivity activity;

    RankRechargeListener(RankActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        DCEvent.onEvent("排名_充值");
        if (RankActivity.context != null) {
            GoldenFUtils.showPayView(RankActivity.context);
        }
    }
};
