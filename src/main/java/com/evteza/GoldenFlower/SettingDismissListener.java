package com.evteza.GoldenFlower;

import android.content.DialogInterface;

/**
 * The lobby's settings dialog closed: the lobby's window takes the brightness set there.
 */
final class SettingDismissListener implements DialogInterface.OnDismissListener {

	final LobbiesActivity activity;

	SettingDismissListener(LobbiesActivity lobbiesActivity) {
		this.activity = lobbiesActivity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.applyBrightness();
	}
}
