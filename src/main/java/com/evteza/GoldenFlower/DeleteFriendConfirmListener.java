/*
 * Builds a RemoveFromFriendListReq holding the session, own user id and the chosen friend id. It
 * sends the request as UTF-8 JSON over the lobby connection and then closes the prompt. The list
 * itself changes only when the reply is handled elsewhere.
 */
package com.evteza.GoldenFlower;

import android.content.DialogInterface;

import com.evteza.net.connection.ConnectionManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * 删除好友确认：向服务器发送 RemoveFromFriendListReq，回复 RemoveFromFriendListRsp 由 FriendsResponseListener 处理
 */
final class DeleteFriendConfirmListener implements DialogInterface.OnClickListener {
	final FriendListAdapter adapter;
	final int friendId;

	DeleteFriendConfirmListener(FriendListAdapter adapter, int friendId) {
		this.adapter = adapter;
		this.friendId = friendId;
	}

	public void onClick(DialogInterface dialog, int which) {
		JSONObject request = new JSONObject();
		try {
			request.put("type", "RemoveFromFriendListReq");
			request.put("sid", GameApplication.getInstance().getSessionId());
			request.put("userId", GameApplication.getInstance().getUserId());
			request.put("friendId", friendId);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		// Sent before dismissing; no local removal happens here.
		ConnectionManager.getInstance().send(request.toString().getBytes(StandardCharsets.UTF_8));
		dialog.dismiss();
	}
}
