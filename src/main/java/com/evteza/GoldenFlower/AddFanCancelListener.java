/*
 * Dismisses the add-fan prompt and nothing else; no request goes to the server.
 */
package com.evteza.GoldenFlower;

import android.content.DialogInterface;

final class AddFanCancelListener implements DialogInterface.OnClickListener {

	final InformationActivity activity;

	AddFanCancelListener(InformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
