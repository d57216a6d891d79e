/*
 * Shows the chat of a live room and sends gifts and faces to it through the live SDK. onCreate
 * binds the list adapter to the shared messages list, publishes this activity in the static
 * instance that FenberixListener reads, and enters the room. addChatMessage appends rows on the UI
 * thread. The gift button opens a menu whose dismissal may open a sub-gift menu, and gift picks
 * and face picks go to the SDK. onDestroy leaves the room and clears the instance.
 */
package com.evteza.GoldenFlower.vcr;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.evteza.GoldenFlower.BaseActivity;
import com.evteza.GoldenFlower.GameApplication;
import com.evteza.GoldenFlower.GoldenFUtils;
import com.evteza.GoldenFlower.LobbiesActivity;
import com.fenberix.live.sdk.FenberixLive;
import com.fenberix.live.sdk.gift.protocol.GiftInfo;
import com.fenberix.live.sdk.lib.adapter.ChatMessageAdapter;
import com.fenberix.live.sdk.lib.dialog.FaceMenuDialog;
import com.fenberix.live.sdk.lib.dialog.GiftMainMenuDialog;
import com.fenberix.live.sdk.lib.dialog.GiftSubitemMenuDialog;
import com.fenberix.live.sdk.lib.listener.OnClickGiftListener;
import com.fenberix.live.sdk.lib.model.ChatMessage;
import com.fenberix.live.sdk.lib.view.face.FaceRelativeLayout;
import com.zrspysz.dz.R;

import java.util.LinkedList;

/**
 * VCR直播间：聊天列表、礼物菜单、表情菜单和充值。Started by the lobby's enterVcrRoom; enters the live room of its
 * "roomId". The live SDK must have been started (FenberixLive.init with a FenberixListener) before.
 */
public class VCRActivity extends BaseActivity implements View.OnClickListener, OnClickGiftListener,
		FaceRelativeLayout.OnCorpusSelectedListener, DialogInterface.OnDismissListener {

	/**
	 * Set in onCreate; when a newer room activity starts, it replaces this value.
	 */
	private static VCRActivity instance;

	/**
	 * The adapter reads this list, so it changes only on the UI thread and is followed by
	 * notifyDataSetChanged.
	 */
	private final LinkedList messages = new LinkedList();
	private ChatMessageAdapter chatAdapter;
	private ListView chatList;
	private FenberixLive fenberixLive;
	long roomId;

	/** The room that is open, or null. */
	public static VCRActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_vcr);
		// roomId is 0 when the intent has no "roomId" extra.
		roomId = getIntent().getLongExtra("roomId", 0);
		chatList = findViewById(R.id.live_sdk_list_chat_message);
		chatAdapter = new ChatMessageAdapter(this, messages);
		chatList.setAdapter(chatAdapter);
		findViewById(R.id.live_sdk_btn_gift).setOnClickListener(this);
		findViewById(R.id.live_sdk_btn_face).setOnClickListener(this);
		findViewById(R.id.live_sdk_btn_recharge).setOnClickListener(this);
		// Set only after chatAdapter and chatList exist, so a message routed here never meets null
		// views.
		instance = this;
		fenberixLive = FenberixLive.getInstance();
		// Entered after instance is set, so messages that arrive on entry already find this
		// activity.
		fenberixLive.enterRoom(roomId, GameApplication.getInstance().getUserName());
	}

	@Override
	protected void onDestroy() {
		fenberixLive.exitRoom();
		// The check keeps a newer activity's instance from being cleared by an older one's
		// onDestroy.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, LobbiesActivity.class));
		finish();
	}

	/** Adds a row to the chat (from any thread) and scrolls to it. */
	void addChatMessage(final ChatMessage message) {
		runOnUiThread(new Runnable() {
			public void run() {
				messages.add(message);
				chatAdapter.notifyDataSetChanged();
				// messages.size() - 1 is at least 0, because a row was just added.
				chatList.setSelection(messages.size() - 1);
			}
		});
	}

	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.live_sdk_btn_gift) {
			GiftMainMenuDialog dialog = new GiftMainMenuDialog(this, this, fenberixLive.getGiftList());
			// The dismiss listener is set only on the gift menu, so onDismiss runs after that menu
			// closes.
			dialog.setOnDismissListener(this);
			dialog.show();
		} else if (id == R.id.live_sdk_btn_face) {
			new FaceMenuDialog(this, this, 0).show();
		} else if (id == R.id.live_sdk_btn_recharge) {
			GoldenFUtils.showPayForFenberix(this, 0);
		}
	}

	/** The gift menu closed: a gift with sub-gifts picked there opens the sub-gift menu. */
	public void onDismiss(DialogInterface dialog) {
		// Read from a static field of the menu class; it is null when nothing was picked.
		GiftInfo picked = GiftMainMenuDialog.selectGiftInfo;
		// "1".equals is null-safe, so a gift without a node value does not open the sub-gift menu.
		if (picked != null && "1".equals(picked.getNode())) {
			new GiftSubitemMenuDialog(this, fenberixLive.getSubGiftList(picked.getId()), this).show();
		}
	}

	public void onClickGift(GiftInfo giftInfo, int count) {
		// Both menus report picks here, and the chosen count goes to the SDK unchanged.
		fenberixLive.sendGift(giftInfo, count);
	}

	public void onCorpusSelected(String face) {
		// The picked face string is sent as a chat message.
		fenberixLive.sendMessage(face);
	}
}
