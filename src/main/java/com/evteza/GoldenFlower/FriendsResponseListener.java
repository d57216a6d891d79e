/*
 * Routes network replies for the friends screen: only JsonResponse messages are examined, and
 * their command string picks the FriendsActivity handler for friend list, gift sent, friend
 * removed or auth failure. Each reply is dropped when the activity instance is null, and other
 * messages and commands are ignored.
 */
package com.evteza.GoldenFlower;

import com.evteza.message.JsonResponse;
import com.evteza.message.Message2;
import com.evteza.callback.ResponseListener;

final class FriendsResponseListener implements ResponseListener {
	final FriendsActivity activity;

	FriendsResponseListener(FriendsActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * 为FriendActivity监听网络数据
	 */
	public final void onReceived(Message2 msg) {
		if (msg instanceof JsonResponse) {
			JsonResponse jsonResp = (JsonResponse) msg;
			
			// Command names must match exactly, including case.
			if (jsonResp.getCommand().equals("FetchFriendListRsp")) { // 好友列表
				GoldenFUtils.DebugLog("FriendInstance: " + FriendsActivity.getInstance()); // 页面是否还存在
				if (FriendsActivity.getInstance() != null) {
					FriendsActivity.getInstance().onFriendListReceived(jsonResp);
				}
			} else if (jsonResp.getCommand().equals("SendGiftRsp")) { // 赠送礼物
				if (FriendsActivity.getInstance() != null) {
					FriendsActivity.getInstance().onGiftSent(jsonResp);
				}
			} else if (jsonResp.getCommand().equals("RemoveFromFriendListRsp")) { // 删除好友
				if (FriendsActivity.getInstance() != null) {
					FriendsActivity.getInstance().onFriendRemoved(jsonResp);
				}
			} else if (jsonResp.getCommand().equals("AuthFailRsp")) { // 验证失败
				if (FriendsActivity.getInstance() != null) {
					FriendsActivity.getInstance().onAuthFailed();
				}
			}
		}
	}
}
