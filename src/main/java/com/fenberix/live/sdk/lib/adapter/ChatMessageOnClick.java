package com.fenberix.live.sdk.lib.adapter;

import android.view.View;

import com.fenberix.live.sdk.lib.constants.DemoConstants;
import com.fenberix.live.sdk.lib.http.download.FileDownloadThread;
import com.fenberix.live.sdk.lib.utils.FileUtil;

import java.io.File;

/**
 * Click on a voice row: starts the row's play animation and plays the voice file, from the local copy when there is
 * one, else after downloading it (ChatMessageVoiceDownload).
 */
class ChatMessageOnClick implements View.OnClickListener {

	final ChatMessageAdapter adapter;
	final ChatMessageViewHolder viewHolder;
	final String url;

	ChatMessageOnClick(ChatMessageAdapter adapter, ChatMessageViewHolder viewHolder, String url) {
		this.adapter = adapter;
		this.viewHolder = viewHolder;
		this.url = url;
	}

	@Override
	public void onClick(View view) {
		viewHolder.live_sdk_btn_voice_left.setCompoundDrawablesWithIntrinsicBounds(adapter.drawable_left, null, null, null);
		adapter.drawable_left.start();
		String path = DemoConstants.path + File.separator + FileUtil.getNewFileNameByUrl(url);
		if (new File(path).isFile()) {
			adapter.audioAmrFilePlayService.play(path, new ChatMessageVoiceCompletion(this));
		} else {
			new FileDownloadThread("", url, path, new ChatMessageVoiceDownload(this), 0).start();
		}
	}
}
