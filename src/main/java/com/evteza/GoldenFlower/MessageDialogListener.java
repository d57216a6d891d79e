package com.evteza.GoldenFlower;

import android.content.DialogInterface;

/**
 * OK of the lobby's message dialog: closes it.
 */
final class MessageDialogListener implements DialogInterface.OnClickListener {

	final LobbiesActivity activity;

	MessageDialogListener(LobbiesActivity lobbiesActivity) {
		this.activity = lobbiesActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
