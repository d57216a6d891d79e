/*
 * Click listener for the rank screen's close button; any click finishes the rank activity.
 */
package com.evteza.GoldenFlower;

import android.view.View;

/**
 * 关闭按钮的监听器
 */
final class RankCloseListener implements View.OnClickListener {

    final RankActivity activity;

    RankCloseListener(RankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
};
