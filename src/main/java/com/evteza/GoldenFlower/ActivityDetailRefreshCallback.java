/*
 * Runs on the handler's thread after ActivityDetailListener stores the reply: it closes the
 * loading dialog, fills the views from activityDetail and returns true to consume the message.
 */
package com.evteza.GoldenFlower;

import android.os.Handler;
import android.os.Message;

final class ActivityDetailRefreshCallback implements Handler.Callback
{
	final ActivityDialog dialog;

	ActivityDetailRefreshCallback(ActivityDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final boolean handleMessage(Message msg)
	{
		dialog.loadingDialog.dismiss();
		ActivityDialog.showActivityDetail(dialog);

		return true;
	}
}
