/*
 * Dialog click listener whose onClick ignores every button, giving a dialog a button with no
 * action of its own.
 */
package com.evteza.GoldenFlower;

import android.content.DialogInterface;

final class MarketNoopDialogListener implements DialogInterface.OnClickListener {

	final MarketActivity activity;

	MarketNoopDialogListener(final MarketActivity marketActivity) {
		this.activity = marketActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Ignore
	}
}
