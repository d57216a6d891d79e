package com.evteza.GoldenFlower;

import android.view.View;

/**
 * The back button closes the help center.
 */
final class BackClickListener implements View.OnClickListener {

	final HelpCenter activity;

	BackClickListener(HelpCenter helpCenter) {
		this.activity = helpCenter;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
