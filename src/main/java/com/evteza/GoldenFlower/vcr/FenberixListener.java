package com.evteza.GoldenFlower.vcr;

import com.fenberix.live.sdk.LvieListener;
import com.fenberix.live.sdk.gift.protocol.GiftInfo;
import com.fenberix.live.sdk.lib.model.ChatMessage;

/**
 * 语镜监听：the lobby hands it to the live SDK at init; it turns the room's messages into rows of the VCR room's chat.
 */
public class FenberixListener implements LvieListener {

	private final VCRActivity room;

	/**
	 * room: the room to show the messages in; null (as the lobby passes it) means the room that is open, if any.
	 */
	public FenberixListener(VCRActivity room) {
		this.room = room;
	}

	private void show(ChatMessage message) {
		VCRActivity target = room != null ? room : VCRActivity.getInstance();
		if (target != null) {
			target.addChatMessage(message);
		}
	}

	public void onSystemNotice(String notice) {
		show(new ChatMessage("系统", notice));
	}

	public void onChatMessage(String nickname, boolean mine, String text) {
		show(new ChatMessage(nickname, mine, 0, text, null, null));
	}

	public void onVoiceMessage(String nickname, boolean mine, String url, String duration) {
		show(new ChatMessage(nickname, mine, 1, null, url, duration));
	}

	public void onGiftMessage(String nickname, boolean mine, GiftInfo gift, int count) {
		show(new ChatMessage(nickname, mine, 0, "送给主播" + count + "个" + gift.getName(), null, null));
	}
}
