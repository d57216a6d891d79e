package com.evteza.GoldenFlower;

import android.content.DialogInterface;

import com.evteza.core.manager.SessionManager;

final class AddFanConfirmListener implements DialogInterface.OnClickListener {

	final InformationActivity activity;
	final int fanId;

	AddFanConfirmListener(InformationActivity activity, int fanId) {
		this.activity = activity;
		this.fanId = fanId;
	}

	/**
	 * Asks the server to add the fan as a friend; onFanAddResponse shows its answer.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		SessionManager.getInstance().requestAddFriend(fanId, activity.requestListener);
		dialog.dismiss();
	}
}
