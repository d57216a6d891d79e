package com.fenberix.live.sdk.lib.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one chat row, kept in the row's tag.
 */
class ChatMessageViewHolder {

	final ChatMessageAdapter adapter;

	RelativeLayout live_sdk_relative_content_left;
	TextView live_sdk_txt_nickname_left;
	TextView live_sdk_txt_message_left;
	ImageView live_sdk_iv_picture_left;
	TextView live_sdk_btn_voice_left;

	ChatMessageViewHolder(ChatMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
