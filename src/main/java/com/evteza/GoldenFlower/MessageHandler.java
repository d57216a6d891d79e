package com.evteza.GoldenFlower;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

/**
 * The lobby's handler: the replies, the pushes and the update thread reach the screen through it.
 */
final class MessageHandler extends Handler {

	final LobbiesActivity activity;

	MessageHandler(LobbiesActivity lobbiesActivity) {
		this.activity = lobbiesActivity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 0: // the pages are set up: their dots
			activity.setupIndicators();
			break;
		case 1: // a second of the update thread
			LobbiesActivity.refreshLobbyState(activity);
			break;
		case 5: // the room list was stored: the tiles take it
			activity.rooms = GameApplication.getInstance().getRoomList();
			activity.roomGroups = new RoomGrouper(activity.rooms);
			LobbiesActivity.attachPagerAdapter(activity);
			break;
		case 6: // the player's state changed
			LobbiesActivity.refreshLobbyState(activity);
			activity.profilePanel.bind(ProfileStyle.FOR_COMMON);
			break;
		case 2: // gold fetched
		case 7: // gold updated
			activity.profilePanel.bind(ProfileStyle.FOR_COMMON);
			break;
		case 8: // a frame of the update thread
			LobbiesActivity.animatePlayButtons(activity);
			LobbiesActivity.animateUpdateButton(activity);
			break;
		case 9:
			LobbiesActivity.updateOnlineCount(activity);
			break;
		case 10: // a purchase succeeded
		case 11: // a purchase failed
			activity.profilePanel.bind(ProfileStyle.FOR_COMMON);
			new AlertDialog.Builder(activity).setMessage((String) message.obj)
					.setPositiveButton("确定", new MessageDialogListener(activity)).show();
			activity.messageHolder.setPending(false);
			break;
		case 15: // the game left the lobby state 10: its room was full
			LobbiesActivity.showRoomFullDialog(activity);
			break;
		default:
			break;
		}
	}
}
