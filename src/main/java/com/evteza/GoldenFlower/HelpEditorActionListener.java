package com.evteza.GoldenFlower;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's action key in the help center's contact tab sends the typed message.
 */
final class HelpEditorActionListener implements TextView.OnEditorActionListener {

	final HelpCenter activity;

	HelpEditorActionListener(HelpCenter helpCenter) {
		this.activity = helpCenter;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		activity.sendHelpMessage();
		return true;
	}
}
