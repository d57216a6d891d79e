/*
 * Handler callback that, for any message, dismisses the activity center's loading dialog, then
 * shows its activity image and reports the message as handled.
 */
package com.evteza.GoldenFlower;

import android.os.Handler;
import android.os.Message;

final class ActivityCenterCallback implements Handler.Callback {

	ActivityCenterCallback(ActivityCenter activity) {
		this.activity = activity;
		
	}

	final ActivityCenter activity;

	@Override
	public boolean handleMessage(Message msg) {
		activity.loadingDialog.dismiss();
		activity.displayActivityImage(); 
		return true;
	}

}
