package com.evteza.GoldenFlower;

import android.content.DialogInterface;

/**
 * 暂不进去 of the full-room dialog: the player stays in the lobby.
 */
final class CancelEnterListener implements DialogInterface.OnClickListener {

	final LobbiesActivity activity;

	CancelEnterListener(LobbiesActivity lobbiesActivity) {
		this.activity = lobbiesActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
