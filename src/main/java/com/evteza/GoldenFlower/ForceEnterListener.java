package com.evteza.GoldenFlower;

import android.content.DialogInterface;

/**
 * 硬闯进去 of the full-room dialog: tries the room last picked again.
 */
final class ForceEnterListener implements DialogInterface.OnClickListener {

	final LobbiesActivity activity;

	ForceEnterListener(LobbiesActivity lobbiesActivity) {
		this.activity = lobbiesActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.enterGameRoom(GameApplication.getInstance().getCurrentRoom());
	}
}
