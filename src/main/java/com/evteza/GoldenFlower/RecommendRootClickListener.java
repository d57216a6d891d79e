/*
 * A click on the recommend dialog's outer layout logs a debug line and dismisses the dialog; taps
 * on the inner content are taken by RecommendContentClickListener instead.
 */
package com.evteza.GoldenFlower;

import android.view.View;

/**
 * 推荐好友对话框外层布局点击监听器
 */
final class RecommendRootClickListener implements View.OnClickListener {
    final RecommendFriendDialog dialog;

    RecommendRootClickListener(RecommendFriendDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        GoldenFUtils.DebugLog("RlOnClick!");
        dialog.dismiss();
    }
};
