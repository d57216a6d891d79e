/*
 * When the market's wait dialog is cancelled, dismisses it, then cancels and resets the
 * WaitDialogManager in that order.
 */
package com.evteza.GoldenFlower;

import android.content.DialogInterface;

import com.evteza.core.manager.WaitDialogManager;

final class MarketCancelListener implements DialogInterface.OnCancelListener {

	final MarketActivity activity;

	MarketCancelListener(MarketActivity marketActivity) {
		this.activity = marketActivity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		this.activity.waitDialog.dismiss();
		WaitDialogManager.cancel();
		WaitDialogManager.reset();
	}
}
