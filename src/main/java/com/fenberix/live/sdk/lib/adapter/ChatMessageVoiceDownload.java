package com.fenberix.live.sdk.lib.adapter;

import android.os.Handler;
import android.os.Looper;

import com.fenberix.live.sdk.lib.listener.OnDownloadListener;
import com.fenberix.live.sdk.lib.utils.FileUtil;

/**
 * The download of a voice file for a click: plays it once it is here; a failed download ends the row's animation.
 */
class ChatMessageVoiceDownload implements OnDownloadListener {

	final ChatMessageOnClick onClick;

	ChatMessageVoiceDownload(ChatMessageOnClick onClick) {
		this.onClick = onClick;
	}

	@Override
	public void onDownloadProgress(String fileId, int what, int position, int count) {
	}

	@Override
	public void onDownloadFinished(int resultCode, String fileName, String description, int tag) {
		if (resultCode == 1) {
			onClick.adapter.audioAmrFilePlayService.play(description, new ChatMessageDownloadedVoiceCompletion(this));
			return;
		}
		FileUtil.deleteDownloadFile(description);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				new ChatMessageDownloadedVoiceCompletion(ChatMessageVoiceDownload.this).playCompletion();
			}
		});
	}
}
