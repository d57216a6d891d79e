/*
 * View click listener that finishes the message activity, so a tap on its view closes that screen.
 */
package com.evteza.GoldenFlower;

import android.view.View;

final class MessageBackClickListener implements View.OnClickListener {

	final MessageActivity activity;

	MessageBackClickListener(final MessageActivity messageActivity) {
		this.activity = messageActivity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
