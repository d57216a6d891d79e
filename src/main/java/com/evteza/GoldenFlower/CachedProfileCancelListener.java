package com.evteza.GoldenFlower;

import android.content.DialogInterface;

import com.evteza.core.manager.SessionManager;

final class CachedProfileCancelListener implements DialogInterface.OnCancelListener {

	final InformationActivity activity;

	CachedProfileCancelListener(InformationActivity activity) {
		this.activity = activity;
	}

	/**
	 * The cached profile is shown already: the screen stays and the server's answer is no longer awaited.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		SessionManager.getInstance().removeListeners();
	}
}
