package com.fenberix.live.sdk.lib.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.BaseAdapter;

/**
 * Refreshes a gift page on the main thread when a download thread reports an icon on disk (message 0).
 */
class GiftInfoAdapterHandler extends Handler {

	private final BaseAdapter adapter;

	GiftInfoAdapterHandler(BaseAdapter adapter) {
		super(Looper.getMainLooper());
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			adapter.notifyDataSetChanged();
		}
	}
}
