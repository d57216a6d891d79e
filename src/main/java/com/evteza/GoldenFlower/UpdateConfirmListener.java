/*
 * Dismisses the dialog, then starts an ACTION_VIEW intent for the update data parsed as a URI, so
 * the system picks the app that opens it.
 */
package com.evteza.GoldenFlower;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * OK of the lobby's update dialog: opens the new version's address.
 */
final class UpdateConfirmListener implements DialogInterface.OnClickListener {

	final LobbiesActivity activity;

	UpdateConfirmListener(LobbiesActivity lobbiesActivity) {
		this.activity = lobbiesActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GameApplication.getInstance().getUpdateData())));
	}
}
