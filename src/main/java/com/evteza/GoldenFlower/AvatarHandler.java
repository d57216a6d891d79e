package com.evteza.GoldenFlower;

import android.os.Handler;
import android.os.Message;

/**
 * Hears how the player's own picture download went: 1 a new file, 2 unchanged, 3 another answer,
 * 4 an error. A new file goes into the title bar.
 */
final class AvatarHandler extends Handler {

	final LobbiesActivity activity;

	AvatarHandler(LobbiesActivity lobbiesActivity) {
		this.activity = lobbiesActivity;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == 1 && activity.profilePanel != null) {
			activity.profilePanel.bind(ProfileStyle.FOR_COMMON);
		}
	}
}
