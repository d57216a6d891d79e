package com.evteza.GoldenFlower;

import android.content.DialogInterface;

/**
 * Back on the lobby's update dialog: the update waits, as with cancel.
 */
final class UpdateDismissListener implements DialogInterface.OnCancelListener {

	final LobbiesActivity activity;

	UpdateDismissListener(LobbiesActivity lobbiesActivity) {
		this.activity = lobbiesActivity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
