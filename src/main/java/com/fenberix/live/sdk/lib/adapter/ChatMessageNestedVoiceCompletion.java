package com.fenberix.live.sdk.lib.adapter;

import com.fenberix.live.sdk.media.voice.VoicePlayCompletionListener;
import com.zrspysz.dz.R;

/**
 * Same completion reset as the plain click path, reached through the nested click handler's owner.
 */
class ChatMessageNestedVoiceCompletion implements VoicePlayCompletionListener {
	final ChatMessageOnClickNested owner;

	ChatMessageNestedVoiceCompletion(ChatMessageOnClickNested owner) {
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
