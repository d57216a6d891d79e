package com.evteza.GoldenFlower;

import android.content.DialogInterface;

final class DefaultLoadCancelListener implements DialogInterface.OnCancelListener {

	final InformationActivity activity;

	DefaultLoadCancelListener(InformationActivity activity) {
		this.activity = activity;
	}

	/**
	 * Cancelling the first load closes the profile screen.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
