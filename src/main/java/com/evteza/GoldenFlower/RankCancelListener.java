/*
 * When the rank screen's loading dialog is cancelled, this dismisses it and finishes the rank
 * activity.
 */
package com.evteza.GoldenFlower;

import android.content.DialogInterface;

/**
 * 取消关闭对话框的监听器
 */
final class RankCancelListener implements DialogInterface.OnCancelListener {

    final RankActivity activity;

    RankCancelListener(RankActivity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        activity.loadingDialog.dismiss();
        activity.finish();
    }
};
