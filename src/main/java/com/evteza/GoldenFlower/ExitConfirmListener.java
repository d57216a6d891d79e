package com.evteza.GoldenFlower;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Yes to 确定退出应用吗？: lets go of the account and closes every screen of the game.
 */
final class ExitConfirmListener implements DialogInterface.OnClickListener {

	final LobbiesActivity activity;

	ExitConfirmListener(LobbiesActivity lobbiesActivity) {
		this.activity = lobbiesActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		LobbiesActivity.releaseAccount(activity);
		for (Activity screen : GameApplication.getInstance().getActivityList()) {
			if (screen != null) {
				screen.finish();
			}
		}
		GameApplication.getInstance().getActivityList().clear();
		activity.finish();
	}
}
