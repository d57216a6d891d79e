package com.evteza.GoldenFlower;

import android.os.Handler;
import android.os.Message;

final class MessageRefreshCallback implements Handler.Callback {

	final MessageActivity activity;

	MessageRefreshCallback(MessageActivity messageActivity) {
		this.activity = messageActivity;
	}

	/**
	 * Closes the loading dialog, shows the exchange tab, refreshes the list, then starts both
	 * observers. Returning true consumes the message.
	 */
	@Override
	public boolean handleMessage(Message message) {
		this.activity.loadingDialog.dismiss();

		MessageActivity.selectExchangeTab(this.activity);
		MessageActivity.applyTabBackground(this.activity,
				this.activity.tabIndex);

		this.activity.refreshList();

		MessageActivity.observeSystemMessages(this.activity);
		MessageActivity.observePersonMessages(this.activity);

		return true;
	}
}
