package com.fenberix.live.sdk.lib.adapter;

import com.fenberix.live.sdk.media.voice.VoicePlayCompletionListener;
import com.zrspysz.dz.R;

/**
 * Same completion reset as the plain click path (ChatMessageVoiceCompletion), for a voice played after its download.
 */
class ChatMessageDownloadedVoiceCompletion implements VoicePlayCompletionListener {
	final ChatMessageVoiceDownload owner;

	ChatMessageDownloadedVoiceCompletion(ChatMessageVoiceDownload owner) {
		this.owner = owner;
	}

	@Override
	public void playCompletion() {
		if (owner.onClick.adapter.drawable_left.isRunning()) {
			owner.onClick.adapter.drawable_left.stop();
			owner.onClick.viewHolder.live_sdk_btn_voice_left.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.live_sdk_sound_wave, 0, 0, 0);
		}
	}
}
