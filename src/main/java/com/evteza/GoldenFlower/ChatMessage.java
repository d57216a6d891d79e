/*
 * Immutable apart from avatar.
 */
package com.evteza.GoldenFlower;

import android.graphics.Bitmap;

/**
 * 与好友的一条聊天消息：direction 0 为好友发来，1 为自己发出；time 为毫秒
 */
public final class ChatMessage {
	private final int direction;
	private final String content;
	private final long time;
	/**
	 * ChattingActivity.refresh reassigns this by direction before each redraw.
	 */
	Bitmap avatar;

	ChatMessage(int direction, String content, long time) {
		this.direction = direction;
		this.content = content;
		this.time = time;
	}

	public int getDirection() {
		return direction;
	}

	public String getContent() {
		return content;
	}

	public long getTime() {
		return time;
	}

	public Bitmap getAvatar() {
		return avatar;
	}
}
