package com.evteza.GoldenFlower;

import android.content.DialogInterface;

/**
 * 取消 of the lobby's charge offer: no charge, and no gold is bought for it later.
 */
final class ChargeCancelListener implements DialogInterface.OnClickListener {

	final LobbiesActivity activity;

	ChargeCancelListener(LobbiesActivity lobbiesActivity) {
		this.activity = lobbiesActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.pendingChargeCount = 0;
	}
}
