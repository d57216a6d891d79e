/*
 * Closes the exit prompt only; the game and account remain as they were.
 */
package com.evteza.GoldenFlower;

import android.content.DialogInterface;

/**
 * No to 确定退出应用吗？: the lobby stays.
 */
final class ExitCancelListener implements DialogInterface.OnClickListener {

	final LobbiesActivity activity;

	ExitCancelListener(LobbiesActivity lobbiesActivity) {
		this.activity = lobbiesActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
