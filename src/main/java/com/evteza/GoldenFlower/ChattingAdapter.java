/*
 * Renders the chat list. Each ChatMessage gets an incoming or outgoing bubble layout, chosen by
 * its direction, showing avatar, time and either emoji-rendered text or a tap-to-play voice label.
 * Rows are recycled through a ChattingViewHolder kept in the view tag. The adapter listens for
 * clicks on both the row and its text, and forwards voice taps and row taps to the
 * ChattingActivity singleton.
 */
package com.evteza.GoldenFlower;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zrspysz.dz.R;

import java.text.SimpleDateFormat;
import java.util.List;

public final class ChattingAdapter extends BaseAdapter implements OnClickListener {
	
	/**
	 * 消息列表
	 */
	private List messages;
	private Context context;

	/**
	 * Marker text whose presence anywhere in a message's content turns that row into a voice
	 * entry; the playable path is taken from after the content's last colon.
	 */
	private String defVoice = "[收到一条录音，请下载最新版本支持该功能。]";
	
	public ChattingAdapter(Context context, List messages){
		this.context = context;
		this.messages = messages;
	}
	
	public final int getCount() {
		return messages.size();
	}

	public final Object getItem(int position) {
		return messages.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		
		ChatMessage msg = (ChatMessage)messages.get(position);
		ChattingViewHolder viewHolder = null;
		
		if(convertView != null){
			viewHolder = (ChattingViewHolder)convertView.getTag();
			// A recycled row is reused only when its side matches the message's direction;
			// otherwise a fresh layout is inflated, since incoming and outgoing rows come from
			// different layout files.
			if(viewHolder.direction != msg.getDirection()){
				viewHolder = null; // 重新创建
			}
		}
		
		if(viewHolder == null) {
			viewHolder = new ChattingViewHolder();
			// Direction 0 is treated as incoming; any other value uses the outgoing layout and is
			// stored as 1.
			if(msg.getDirection() == 0){
				viewHolder.direction = 0;
				convertView = LayoutInflater.from(context).inflate(R.layout.pop_chatting_from, null);
			}else{
				viewHolder.direction = 1;
				convertView = LayoutInflater.from(context).inflate(R.layout.pop_chatting_to, null);
			}
			viewHolder.avatarView = (ImageView)convertView.findViewById(R.id.iv_chatting_icon);
			viewHolder.contentText = (TextView)convertView.findViewById(R.id.tv_chatting_content);
			viewHolder.timeText = (TextView)convertView.findViewById(R.id.iv_chatting_time);
			convertView.setTag(viewHolder);
		}
		
		if(msg.getContent().indexOf(defVoice) >= 0){
			//1、截取路径
			String filePath = msg.getContent();
			// If the content has no colon, lastIndexOf gives -1 and the whole content becomes the
			// path.
			filePath = filePath.substring(filePath.lastIndexOf(":")+1, filePath.length());
			
			String text = "点击播放语音";
			String text1 = text + "[语音]";
			
			int textWidth = text.length();
			
			int speaker = (viewHolder.direction == 0 ? R.drawable.chat_voice_icon_left : R.drawable.chat_voice_icon_right);
			
			//获取扬声器的图片资源
			Resources res = context.getResources();
			Drawable drawable = res.getDrawable(speaker);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());// 设置边界
			SpannableString spannable = new SpannableString(text1);
			// The span covers the four characters of the bracketed voice label after the
			// six-character prompt, offsets 6 to 10, so the speaker image is drawn in place of
			// that label.
			spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), textWidth, textWidth+4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设置扬声器图片 
			viewHolder.contentText.setText(spannable);
			
			//2、设置TextView可点击，截取文件路径
			viewHolder.contentText.setClickable(true);
			viewHolder.contentText.setOnClickListener(this);
			viewHolder.contentText.setTag(filePath);
			
		}else{
			SpannableString spannable = EmojiManager.getInstance().toSpannable(msg.getContent());
			viewHolder.contentText.setTag(null); // a recycled voice row's path must not play for this text
			viewHolder.contentText.setText(spannable);
		}
		
		// Times are shown as month-day hour:minute in the device's default time zone.
		viewHolder.timeText.setText(dateFormat.format(msg.getTime()));
		viewHolder.avatarView.setImageBitmap(msg.getAvatar());
		
		convertView.setClickable(true);
		convertView.setOnClickListener(this);
		
		return convertView;
	}
	
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_chatting_content:
			ChattingActivity chatAct = ChattingActivity.getInstance();
			//获取语音文件的下载路径：到时候用来下载文件用的。
			String url = (String)view.getTag();
			
			if(url != null && url.length() > 0){
				chatAct.playVoice(url);
			}
			
			break;
		default:
			
			break;
		}
		
		// Runs for every click handled here, the row and the voice text alike, after any playback
		// has been started.
		ChattingActivity.getInstance().onChatItemClicked();
	}
}
