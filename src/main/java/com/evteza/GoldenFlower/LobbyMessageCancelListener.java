package com.evteza.GoldenFlower;

import android.content.DialogInterface;

/**
 * Cancel of the dialog that tells the game's sign-in failed: the player stays in the lobby.
 */
final class LobbyMessageCancelListener implements DialogInterface.OnClickListener {

	final LobbiesActivity activity;

	LobbyMessageCancelListener(LobbiesActivity lobbiesActivity) {
		this.activity = lobbiesActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
