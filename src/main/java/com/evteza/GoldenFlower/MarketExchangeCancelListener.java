/*
 * When the exchange wait dialog is cancelled, dismisses it and cancels the ExchangeDialogManager,
 * then resets its virtual state when exchangeType is 1 and its actual state for any other value.
 */
package com.evteza.GoldenFlower;

import android.content.DialogInterface;

import com.evteza.core.manager.ExchangeDialogManager;

final class MarketExchangeCancelListener implements DialogInterface.OnCancelListener {

	final MarketActivity activity;

	MarketExchangeCancelListener(MarketActivity marketActivity) {
		this.activity = marketActivity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		this.activity.waitDialog.dismiss();
		if (this.activity.exchangeType == 1) {
			ExchangeDialogManager.cancel();
			ExchangeDialogManager.resetVirtual();
		} else {
			ExchangeDialogManager.cancel();
			ExchangeDialogManager.resetActual();
		}
	}
}
