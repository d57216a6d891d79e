/*
 * Handler callback that refreshes the message activity's list on any message and returns true to
 * mark it handled.
 */
package com.evteza.GoldenFlower;

import android.os.Handler;
import android.os.Message;

final class PersonMessageObserver implements Handler.Callback {

	final MessageActivity activity;

	PersonMessageObserver(MessageActivity messageActivity) {
		this.activity = messageActivity;
	}

	@Override
	public boolean handleMessage(Message message) {
		this.activity.refreshList();

		return true;
	}
}
