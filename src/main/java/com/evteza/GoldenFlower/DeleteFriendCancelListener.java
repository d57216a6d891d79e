/*
 * Dismisses the prompt only; no request is sent and the friend stays.
 */
package com.evteza.GoldenFlower;

import android.content.DialogInterface;

/**
 * 取消删除好友
 */
final class DeleteFriendCancelListener implements DialogInterface.OnClickListener {
	final FriendListAdapter adapter;

	DeleteFriendCancelListener(FriendListAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
