package com.evteza.GoldenFlower;

import android.os.Handler;
import android.os.Message;

/**
 * Redraws the gold bar dialog's figures (what 1) on the UI thread.
 */
final class GoldBarRefreshHandler extends Handler {

	final GoldBarDialog dialog;

	GoldBarRefreshHandler(GoldBarDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			dialog.refreshGoldView();
		}
	}
}
