/*
 * Turns the what codes of the profile screen's replies into UI changes on the main thread: loading
 * the profile, friend and gift results, the gold figure, save results and the fans' heads.
 */
package com.evteza.GoldenFlower;

import android.os.Handler;
import android.os.Message;

/**
 * The profile screen's handler: the results of its requests, shown on the UI thread.
 */
final class InfoHandler extends Handler {

	final InformationActivity activity;

	InfoHandler(InformationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.refreshView();
			// The view is refreshed before the loading dialog closes.
			activity.loadingDialog.dismiss();
			break;
		case 2:
			activity.showToast("添加好友申请已发送！");
			break;
		case 3:
			activity.showToast("添加好友失败！");
			break;
		case 4:
			activity.showToast("礼物赠送成功！");
			break;
		case 5:
			activity.showToast("礼物赠送失败！");
			break;
		case 6:
		// The reply codes with these numbers only redraw the gold figure.
		case 101:
		case 103:
		case 105:
			// the gold was set in GameApplication
			activity.coinText.setText(GameApplication.getInstance().getGold() + "");
			break;
		case 7:
		case 102:
		case 104:
		case 106:
			// For these codes obj must be a String, or the cast throws.
			activity.showToast((String) msg.obj);
			break;
		case 8:
			// A failed update also closes the loading dialog.
			activity.loadingDialog.dismiss();
			activity.showToast("个人资料更新失败！");
			break;
		case 9:
			activity.showToast("个人资料保存成功！");
			break;
		case 11:
			InformationActivity.showFanHeads(activity);
			break;
		default:
			break;
		}
	}
}
