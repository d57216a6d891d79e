/*
 * Keeps each friend's conversation in a process-wide map and shows one conversation, taking row
 * avatars from two bitmaps loaded at creation. Sending puts the request on the lobby connection
 * and appends the message locally at once. Pushed messages enter through onUserMessage on the
 * connection thread and are posted to the main thread. There they join the sender's conversation
 * and redraw the screen when that friend's chat is open. Emoji picks from the panel edit the input
 * text through onCorpusSelected.
 */
package com.evteza.GoldenFlower;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evteza.GoldenFlower.util.AppLogger;
import com.evteza.message.JsonResponse;
import com.evteza.net.connection.ConnectionManager;
import com.zrspysz.dz.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 与一个好友聊天（intent: friend_id, friend_nickname, friend_male）。发出的消息经大厅连接发送
 * （SendUserMessageReq {receiver, content}）；好友的消息由 UserMessagePush {sender, content, time} 到达。
 * 本次运行中的对话按好友 id 保存。
 */
public class ChattingActivity extends BaseActivity implements View.OnClickListener, CorpusSelectListener {

	/**
	 * The chat screen created last. onDestroy clears it only while it still points at that screen,
	 * so an older screen closing does not hide a newer one from onUserMessage.
	 */
	private static ChattingActivity instance;

	/** 好友 id -> 对话（ChatMessage），只在主线程上改动 */
	private static final Map<Integer, List> conversations = new HashMap<Integer, List>();

	private int friendId;
	private List messages;
	private ChattingAdapter adapter;
	private EditText input;
	private Bitmap friendAvatar;
	private Bitmap myAvatar;
	private MediaPlayer player;

	public static ChattingActivity getInstance() {
		return instance;
	}

	/**
	 * Creates a friend's list on first use and returns that same list afterwards, so messages
	 * survive closing and reopening the chat.
	 */
	private static List conversation(int friendId) {
		List list = conversations.get(friendId);
		if (list == null) {
			list = new ArrayList();
			conversations.put(friendId, list);
		}
		return list;
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// 表情面板在布局载入时建立，表情须先读入
		EmojiManager.getInstance().load(this);
		setContentView(R.layout.chatting_main);
		instance = this;
		// A missing friend_id reads as 0.
		friendId = getIntent().getIntExtra("friend_id", 0);
		((TextView) findViewById(R.id.tv_friend_nickname)).setText(getIntent().getStringExtra("friend_nickname"));
		friendAvatar = FriendInfo.loadAvatar(this, friendId, getIntent().getBooleanExtra("friend_male", true));
		// A gender of 0 picks the male avatar, matching the friend_male flag used for the friend.
		myAvatar = FriendInfo.loadAvatar(this, GameApplication.getInstance().getUserId(), GameApplication.getInstance().getGender() == 0);
		messages = conversation(friendId);
		adapter = new ChattingAdapter(this, messages);
		((ListView) findViewById(R.id.chatting_listview)).setAdapter(adapter);
		input = (EditText) findViewById(R.id.et_sendmessage);
		findViewById(R.id.iv_btn_send).setOnClickListener(this);
		((FaceRelativeLayout) findViewById(R.id.FaceRelativeLayout)).setOnCorpusSelectedListener(this);
		refresh();
	}

	/**
	 * Avatars are reassigned on every redraw because conversations outlive the screen whose
	 * bitmaps onDestroy recycles.
	 */
	private void refresh() {
		for (Object message : messages) {
			((ChatMessage) message).avatar = ((ChatMessage) message).getDirection() == 0 ? friendAvatar : myAvatar;
		}
		adapter.notifyDataSetChanged();
	}

	/** 发送输入框中的消息 */
	public void onClick(View v) {
		String text = input.getText().toString();
		// Whitespace-only input sends nothing; other text is sent untrimmed, so " hi " keeps its
		// spaces.
		if (text.trim().length() == 0) {
			return;
		}
		JSONObject request = new JSONObject();
		try {
			request.put("type", "SendUserMessageReq");
			request.put("sid", GameApplication.getInstance().getSessionId());
			request.put("userId", GameApplication.getInstance().getUserId());
			request.put("receiver", friendId);
			request.put("content", text);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		ConnectionManager.getInstance().send(request.toString().getBytes(StandardCharsets.UTF_8));
		// Shown at once with the local time, without waiting for any reply.
		messages.add(new ChatMessage(1, text, System.currentTimeMillis()));
		input.setText("");
		refresh();
	}

	/** 表情：插入到光标处；删除键删去光标前的一个表情或字 */
	public void onCorpusSelected(EmojiItem emoji) {
		Editable text = input.getText();
		int end = input.getSelectionStart();
		if (emoji.resId != R.drawable.face_del_icon) {
			text.insert(end, EmojiManager.getInstance().toSpannable(emoji.text));
			return;
		}
		if (end <= 0) {
			return;
		}
		// Take "hi[微笑]" with the cursor at 6. The character before the cursor is ']', '[' is found
		// at 2 and an image span covers 2..6, so the whole emoji goes. With no span, as in a typed
		// "[a]", only the ']' goes.
		int start = text.toString().lastIndexOf('[', end - 1);
		if (text.charAt(end - 1) != ']' || start < 0 || text.getSpans(start, end, ImageSpan.class).length == 0) {
			start = end - 1;
		}
		text.delete(start, end);
	}

	/** 连接线程上：GameApplication.onUserMessagePush 交来的消息；好友发来的（sender 不为 0）放入与他的对话 */
	static void onUserMessage(JsonResponse response) {
		final JSONObject json = response.getJson();
		final int sender = json.optInt("sender");
		// optInt gives 0 for a missing sender, so such pushes are dropped like those from sender
		// 0.
		if (sender == 0) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				// The server's time is used when present; otherwise the local time of arrival is
				// used.
				conversation(sender).add(new ChatMessage(0, json.optString("content"), json.optLong("time", System.currentTimeMillis())));
				// Messages for other friends wait in their conversations until those chats are
				// opened.
				if (instance != null && instance.friendId == sender) {
					instance.refresh();
				}
			}
		});
	}

	/** 播放语音文件 */
	public void playVoice(String path) {
		// Any earlier player is released first, so at most one voice plays at a time.
		stopVoice();
		player = new MediaPlayer();
		try {
			player.setDataSource(path);
			player.prepare();
			player.start();
		} catch (IOException | RuntimeException e) {
			AppLogger.log("playVoice", path + ": " + e);
		}
	}

	private void stopVoice() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	/** 点了对话：收起表情面板和键盘 */
	public void onChatItemClicked() {
		findViewById(R.id.ll_facechoose).setVisibility(View.GONE);
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(input.getWindowToken(), 0);
	}

	@Override
	protected void onDestroy() {
		stopVoice();
		if (instance == this) {
			instance = null;
		}
		// Paired with the load in onCreate.
		EmojiManager.getInstance().release();
		GoldenFUtils.recycleBitmap(friendAvatar);
		GoldenFUtils.recycleBitmap(myAvatar);
		super.onDestroy();
	}
}
