package com.evteza.GoldenFlower;

import android.content.DialogInterface;

/**
 * 确定 of the lobby's charge offer (too little gold for a room): the payment view for the offered
 * amount (price, yuan), or, when none was offered (0), for an amount the player picks there.
 */
final class ChargeConfirmListener implements DialogInterface.OnClickListener {

	final LobbiesActivity activity;
	final double price;

	ChargeConfirmListener(LobbiesActivity lobbiesActivity, double price) {
		this.activity = lobbiesActivity;
		this.price = price;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (price == 0.0D) {
			GoldenFUtils.showPayView(activity);
		} else {
			GoldenFUtils.showQuickPayView(activity, price);
		}
	}
}
