/*
 * When a dialog on the message screen is cancelled, cancels the LoadingManager and then resets it,
 * in that order.
 */
package com.evteza.GoldenFlower;

import android.content.DialogInterface;

import com.evteza.core.manager.LoadingManager;

final class MessageCancelListener implements DialogInterface.OnCancelListener {

	final MessageActivity activity;

	MessageCancelListener(final MessageActivity messageActivity) {
		this.activity = messageActivity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		LoadingManager.cancel();
		LoadingManager.reset();
	}
}
