/*
 * Handles the reply to entering the activity center by parsing the body's "list" array into the
 * center's activityList, sending empty message 0 to the handler, then unregistering this listener
 * for "EnterActivityCenterRsp".
 */
package com.evteza.GoldenFlower;

import android.os.Handler;

import com.evteza.callback.ResponseListener;
import com.evteza.net.connection.ConnectionManager;
import com.evteza.message.JsonResponse;
import com.evteza.message.Message2;

import org.json.JSONException;

final class ActivityListListener implements ResponseListener {

	final ActivityCenter center;

	final Handler handler;

	ActivityListListener(final ActivityCenter center, final Handler handler) {
		this.center = center;
		this.handler = handler;
	}

	@Override
	public void onReceived(Message2 message) {
		JsonResponse response = (JsonResponse) message;

		// If the body has no "list" array, the JSONException leaves activityList unchanged and
		// sends no message, but the listener is still removed below.
		try {
			this.center.activityList = ActivityItem.parseList(response.getBody().getJSONArray("list"));
			this.handler.sendEmptyMessage(0);
		} catch (final JSONException e) {
			e.printStackTrace();
		}

		ConnectionManager.getInstance().setListener("EnterActivityCenterRsp", null);
	}
}
