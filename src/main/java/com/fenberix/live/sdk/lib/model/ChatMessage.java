/*
 * Holds one row of the live-room chat list in one of two shapes, picked by the constructor: a
 * system notice with a nickname and notice text, or a player message whose type selects text or
 * voice. Fields are set once and then only read through the getters. toString prints the voice
 * file and duration for type 1 and the text otherwise.
 */
package com.fenberix.live.sdk.lib.model;

/**
 * 直播间聊天列表的一条消息：系统通知，或玩家的文字/语音消息
 */
public class ChatMessage {

	public enum WhoMessage {
		SYSTEM_MSG, CHAT_MSG
	}

	/**
	 * SYSTEM_MSG rows set only nickname and systemNoticeMsg; the other fields keep their defaults
	 * (null, false, 0).
	 */
	private WhoMessage whoMessage;
	private String nickname;
	private String systemNoticeMsg;
	private boolean isMine;
	/** 0：文字消息 1：语音消息 */
	private int messageType;
	private String message;
	private String richUrl;
	private String voiceDuration;

	/** 系统通知 */
	public ChatMessage(String nickname, String systemNoticeMsg) {
		this.whoMessage = WhoMessage.SYSTEM_MSG;
		this.nickname = nickname;
		this.systemNoticeMsg = systemNoticeMsg;
	}

	/** 玩家消息：type 0 with message, type 1 with richUrl (the voice file) and voiceDuration */
	public ChatMessage(String nickname, boolean isMine, int messageType, String message, String richUrl,
			String voiceDuration) {
		this.whoMessage = WhoMessage.CHAT_MSG;
		this.nickname = nickname;
		this.isMine = isMine;
		this.messageType = messageType;
		this.message = message;
		this.richUrl = richUrl;
		this.voiceDuration = voiceDuration;
	}

	public WhoMessage getWhoMessage() {
		return whoMessage;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSystemNoticeMsg() {
		return systemNoticeMsg;
	}

	public boolean getIsMine() {
		return isMine;
	}

	public int getMessageType() {
		return messageType;
	}

	public String getMessage() {
		return message;
	}

	public String getRichUrl() {
		return richUrl;
	}

	public String getVoiceDuration() {
		return voiceDuration;
	}

	@Override
	public String toString() {
		return "ChatMessage[" + whoMessage + " " + nickname + (isMine ? " (mine)" : "") + " type=" + messageType + " "
				+ (messageType == 1 ? richUrl + " " + voiceDuration : message) + "]";
	}
}
