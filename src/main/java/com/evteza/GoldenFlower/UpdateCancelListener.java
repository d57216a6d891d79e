package com.evteza.GoldenFlower;

import android.content.DialogInterface;

/**
 * Cancel of the lobby's update dialog: the update waits.
 */
final class UpdateCancelListener implements DialogInterface.OnClickListener {

	final LobbiesActivity activity;

	UpdateCancelListener(LobbiesActivity lobbiesActivity) {
		this.activity = lobbiesActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
