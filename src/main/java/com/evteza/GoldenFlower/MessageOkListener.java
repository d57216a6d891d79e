package com.evteza.GoldenFlower;

import android.content.DialogInterface;

/**
 * OK of the dialog that tells the game's sign-in failed: back to the logo screen to log in again.
 */
final class MessageOkListener implements DialogInterface.OnClickListener {

	final LobbiesActivity activity;

	MessageOkListener(LobbiesActivity lobbiesActivity) {
		this.activity = lobbiesActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.restartToLogo();
	}
}
