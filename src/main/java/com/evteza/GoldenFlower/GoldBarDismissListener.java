/*
 * When the gold bar dialog closes, sets the connection manager's listener for each of its three
 * reply types to null.
 */
package com.evteza.GoldenFlower;

import android.content.DialogInterface;

import com.evteza.net.connection.ConnectionManager;

final class GoldBarDismissListener implements DialogInterface.OnDismissListener {

	final InformationActivity activity;

	GoldBarDismissListener(InformationActivity activity) {
		this.activity = activity;
	}

	/**
	 * A closed gold bar dialog takes no more replies.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		ConnectionManager manager = ConnectionManager.getInstance();
		for (String name : new String[] {"GoldBarInitRsp", "GoldBarStoreRsp", "GoldBarCashRsp"}) {
			// Passing null as the listener, as MarketActivity.onDestroy also does, takes the place
			// of the dialog's listener.
			manager.addListener(name, null);
		}
	}
}
