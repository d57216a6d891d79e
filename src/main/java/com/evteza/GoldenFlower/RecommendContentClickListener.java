/*
 * Listener on the recommend dialog's content area that only writes a debug log; because it handles
 * the click, taps inside the content do not reach the root listener that dismisses.
 */
package com.evteza.GoldenFlower;

import android.view.View;

/**
 * 推荐好友对话框内容布局点击监听器
 */
final class RecommendContentClickListener implements View.OnClickListener {
    final RecommendFriendDialog dialog;

    RecommendContentClickListener(RecommendFriendDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        GoldenFUtils.DebugLog("LlOnClick!");
    }
};
