package com.evteza.GoldenFlower;

import android.os.Handler;
import android.os.Message;

/**
 * Told by PicDownloadThread how a fan's head download went: 1 new file, 2 unchanged, 3 other status, 4 error.
 */
final class PicDownloadListener extends Handler {

	final InformationActivity activity;

	PicDownloadListener(InformationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.loadFanHeads();
		}
	}
}
