/*
 * Binds a LinkedList of ChatMessage objects to chat rows and reuses inflated rows through a
 * ChatMessageViewHolder kept as each view's tag. Every row uses only the left-hand widgets. System
 * notices show in red. Chat messages show in yellow when they are the user's own and in white
 * otherwise, with plain text for type 0 and a voice button for type 1. The two colours and the
 * left voice animation are loaded once in the constructor and shared by all rows. The list is
 * stored by reference, so callers that change it must call notifyDataSetChanged.
 */
package com.fenberix.live.sdk.lib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenberix.live.sdk.lib.model.ChatMessage;
import com.fenberix.live.sdk.media.voice.AudioAmrFilePlayService;
import com.zrspysz.dz.R;

import java.util.LinkedList;

public class ChatMessageAdapter extends BaseAdapter {

	protected final String TAG = ChatMessageAdapter.class.getSimpleName();

	private int threadNum = 0;

	private Context context;
	private LayoutInflater listContainer; // 视图容器
	private LinkedList listItems; // 数据集合

	public AnimationDrawable drawable;
	/**
	 * Package-visible so that completion listeners such as ChatMessageVoiceCompletion can stop
	 * this one shared animation and restore the button icon when playback ends.
	 */
	AnimationDrawable drawable_left;

	public ChatMessageAdapter(Context context, LinkedList listItems) {
		// Resources are resolved once here instead of on every getView call. The cast below throws
		// ClassCastException if the voice drawable is not an AnimationDrawable.
		yellow = context.getResources().getColor(R.color.live_sdk_yellow); 
		white = context.getResources().getColor(R.color.live_sdk_white); 
		drawable_left =  (AnimationDrawable) context.getResources().getDrawable(R.drawable.live_sdk_voice_play_left); 
		this.context = context;
		listContainer = LayoutInflater.from(context);
		// The caller's list itself is kept, not a copy, so getCount and getItem always reflect its
		// current contents.
		this.listItems = listItems;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ChatMessageViewHolder holder = null;

		// Only a new row is inflated and has its views looked up. A recycled row gets its holder
		// back from the tag.
		if (convertView == null) {
			// 获取list_item布局文件的视图
			convertView = listContainer.inflate(R.layout.live_sdk_chat_message_list_item, null);

			holder = new ChatMessageViewHolder(this);

			holder.live_sdk_relative_content_left = (RelativeLayout) convertView.findViewById(R.id.live_sdk_relative_content_left);
			holder.live_sdk_txt_nickname_left = (TextView) convertView.findViewById(R.id.live_sdk_txt_nickname_left);
			holder.live_sdk_txt_message_left = (TextView) convertView.findViewById(R.id.live_sdk_txt_message_left);
			holder.live_sdk_iv_picture_left = (ImageView) convertView.findViewById(R.id.live_sdk_iv_picture_left);
			holder.live_sdk_btn_voice_left = (TextView) convertView.findViewById(R.id.live_sdk_btn_voice_left);

			// 设置控件集到convertView
			convertView.setTag(holder);
		} else {
			holder = (ChatMessageViewHolder) convertView.getTag();
		}

		// Every element must be a ChatMessage, or this cast throws ClassCastException.
		ChatMessage message = (ChatMessage) listItems.get(position);
		// A value other than SYSTEM_MSG or CHAT_MSG matches no case and changes nothing, so the
		// row keeps what the recycled view last showed.
		switch (message.getWhoMessage()) {
		case SYSTEM_MSG: // 信息
			// Visibility is set explicitly in each branch because a recycled row may still show
			// the widgets of a different message type.
			holder.live_sdk_iv_picture_left.setVisibility(View.GONE);
			holder.live_sdk_btn_voice_left.setVisibility(View.GONE);
			holder.live_sdk_txt_message_left.setVisibility(View.VISIBLE);
			holder.live_sdk_txt_message_left.setTextColor(Color.RED);
			holder.live_sdk_txt_nickname_left.setTextColor(Color.RED);
			String messageContent = message.getSystemNoticeMsg();
			String nickname = message.getNickname();
			holder.live_sdk_txt_message_left.setText(messageContent);
			// A blank nickname clears the label; e.g. "Amy" shows as "Amy:".
			if (nickname != null && nickname.trim().length() > 0) {
				holder.live_sdk_txt_nickname_left.setText(nickname + ":");
			} else {
				holder.live_sdk_txt_nickname_left.setText("");
			}
			break;
		case CHAT_MSG: // 信息
			holder.live_sdk_iv_picture_left.setVisibility(View.GONE);
			Log.i(TAG, message.toString());
			// The colour is chosen before the type branch, so text and voice messages share the
			// same own-versus-other colouring.
			if (message.getIsMine()) {
				holder.live_sdk_txt_message_left.setTextColor(yellow);
				holder.live_sdk_txt_nickname_left.setTextColor(yellow);
			} else {
				holder.live_sdk_txt_message_left.setTextColor(white);
				holder.live_sdk_txt_nickname_left.setTextColor(white);
			}
			// 消息类型0：正常文字消息 1：语音消息
			if (message.getMessageType() == 0) {
				holder.live_sdk_btn_voice_left.setVisibility(View.GONE);
				holder.live_sdk_txt_nickname_left.setVisibility(View.VISIBLE);
				holder.live_sdk_txt_message_left.setVisibility(View.VISIBLE);
				holder.live_sdk_iv_picture_left.setVisibility(View.GONE);
				nickname = message.getNickname();
				if (nickname != null && nickname.trim().length() > 0) {
					holder.live_sdk_txt_nickname_left.setText(nickname + ":");
				} else {
					holder.live_sdk_txt_nickname_left.setText("");
				}
				holder.live_sdk_txt_message_left.setText(message.getMessage());
			} else if (message.getMessageType() == 1) {
				holder.live_sdk_btn_voice_left.setVisibility(View.VISIBLE);
				holder.live_sdk_txt_nickname_left.setVisibility(View.VISIBLE);
				holder.live_sdk_iv_picture_left.setVisibility(View.GONE);
				holder.live_sdk_txt_message_left.setVisibility(View.GONE);
				nickname = message.getNickname();
				if (nickname != null && nickname.trim().length() > 0) {
					holder.live_sdk_txt_nickname_left.setText(nickname + ":");
				} else {
					holder.live_sdk_txt_nickname_left.setText("");
				}
				final String url = message.getRichUrl();
				// Click handling and duration are only attached when the rich URL is non-blank; otherwise
				// both are cleared.
				if (url != null && url.trim().length() > 0) {
					// A new listener is attached on every bind, replacing the one left from the
					// row's previous message, so a click always plays this message's URL.
					holder.live_sdk_btn_voice_left.setOnClickListener(new ChatMessageOnClick(this,holder, url));
					holder.live_sdk_btn_voice_left.setText(message.getVoiceDuration());
				} else {
					holder.live_sdk_btn_voice_left.setOnClickListener(null);
					holder.live_sdk_btn_voice_left.setText("");
				}
			}
			break;
		}

		return convertView;
	}
	/**
	 * Filled in the constructor from the live_sdk_yellow and live_sdk_white colour resources.
	 */
	private int yellow, white;

	/**
	 * One player per adapter, reachable from the other classes in this package.
	 */
	AudioAmrFilePlayService audioAmrFilePlayService = new AudioAmrFilePlayService();

}
