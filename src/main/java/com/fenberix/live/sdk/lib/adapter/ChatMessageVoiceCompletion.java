/*
 * Resets a voice button when playback ends. If the adapter's shared left animation is still
 * running, it stops it and puts the sound-wave icon back on the clicked row.
 */
package com.fenberix.live.sdk.lib.adapter;

import com.fenberix.live.sdk.media.voice.VoicePlayCompletionListener;
import com.zrspysz.dz.R;

class ChatMessageVoiceCompletion implements VoicePlayCompletionListener{

	final ChatMessageOnClick onClick;
	
	ChatMessageVoiceCompletion(ChatMessageOnClick onClick) {
		this.onClick = onClick;
	}

	@Override
	public void playCompletion() {
		if(onClick.adapter.drawable_left.isRunning()){
			onClick.adapter.drawable_left.stop();
			onClick.viewHolder.live_sdk_btn_voice_left.setCompoundDrawablesWithIntrinsicBounds(R.drawable.live_sdk_sound_wave, 0, 0, 0);
		}
	}
}
