/*
 * Receives the activity-detail reply for ActivityDialog and stores its object payload on the
 * dialog. It then posts message 0 so that ActivityDetailRefreshCallback renders the payload on the
 * handler's thread.
 */
package com.evteza.GoldenFlower;

import android.os.Handler;

import com.evteza.callback.ResponseListener;
import com.evteza.net.connection.ConnectionManager;
import com.evteza.message.JsonResponse;
import com.evteza.message.Message2;

import org.json.JSONException;
import org.json.JSONObject;

final class ActivityDetailListener implements ResponseListener
{
	final ActivityDialog dialog;
	final Handler handler;

	ActivityDetailListener(ActivityDialog dialog, Handler handler)
	{
		this.dialog = dialog;
		this.handler = handler;
	}

	@Override
	public final void onReceived(Message2 message)
	{
		JsonResponse response = (JsonResponse) message;
		try {
			if (response.getJson().getInt("succ") == 0) {
				dialog.activityDetail = response.getJson().getJSONObject("object");
				handler.sendEmptyMessage(0);
			} else {
				// On a non-zero succ nothing is rendered; only the loading spinner is closed.
				dialog.loadingDialog.dismiss();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Runs after both outcomes, including a JSON error.
		ConnectionManager.getInstance().registerListener("GetActivityDetialRsp", null);
	}
}
