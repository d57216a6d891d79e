/*
 * Shows the friend list. onCreate registers one response listener for the four reply types, shows
 * a loading dialog and sends FetchFriendListReq. Replies arrive on the connection thread and are
 * posted to a main-thread handler, which rebuilds the list and queues an avatar download for each
 * friend. A finished download reloads that friend's avatar. The static instance exposes the open
 * screen, and delete mode is a flag exposed through isDeleteEnabled.
 */
package com.evteza.GoldenFlower;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evteza.GoldenFlower.util.Config;
import com.evteza.message.JsonResponse;
import com.evteza.net.connection.ConnectionManager;
import com.zrspysz.dz.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 好友：FetchFriendListReq 取得好友列表并显示；可查看好友资料、与好友聊天、删除好友、进入好友所在的房间
 */
public class FriendsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * onCreate registers and onDestroy clears exactly these names, so a new reply type must be
	 * added here.
	 */
	private static final String[] REPLIES = {"FetchFriendListRsp", "SendGiftRsp", "RemoveFromFriendListRsp", "AuthFailRsp"};

	private static FriendsActivity instance;

	CommonProgressDialog loadingDialog;

	private Handler handler;
	/**
	 * Holds FriendInfo items and is only changed inside handler posts or the main-looper download
	 * callback. The adapter is built on this same list object.
	 */
	private final List friends = new ArrayList();
	private FriendListAdapter adapter;
	private TextView deleteButton;
	private boolean deleteEnabled;
	private Bitmap deleteIcon;
	private Bitmap messageIcon;

	public static FriendsActivity getInstance() {
		return instance;
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.friend_main);
		instance = this;
		// Created in onCreate on the main thread, so its posts run on the main thread.
		handler = new Handler();
		deleteIcon = GoldenFUtils.decodeBitmap(this, R.drawable.friend_delete_icon);
		messageIcon = GoldenFUtils.decodeBitmap(this, R.drawable.friend_msg_icon);
		adapter = new FriendListAdapter(this, friends);
		((ListView) findViewById(R.id.friend_listview)).setAdapter(adapter);
		findViewById(R.id.iv_friend_back).setOnClickListener(this);
		deleteButton = (TextView) findViewById(R.id.iv_delete_finish);
		deleteButton.setOnClickListener(this);
		GameApplication.getInstance().onFriendsOpened();

		// A single listener serves every reply type.
		FriendsResponseListener listener = new FriendsResponseListener(this);
		for (String reply : REPLIES) {
			ConnectionManager.getInstance().addListener(reply, listener);
		}
		// Closed by the first list reply or by any toast.
		loadingDialog = new CommonProgressDialog(this);
		loadingDialog.show();
		requestFriendList();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_friend_back) {
			finish();
		} else {
			// Only the back and delete views get this listener, so any other click is the delete
			// toggle. It redraws the rows.
			deleteEnabled = !deleteEnabled;
			deleteButton.setText(deleteEnabled ? R.string.friend_delete_finish : R.string.friend_delete);
			adapter.notifyDataSetChanged();
		}
	}

	private void requestFriendList() {
		JSONObject request = new JSONObject();
		try {
			request.put("type", "FetchFriendListReq");
			request.put("sid", GameApplication.getInstance().getSessionId());
			request.put("userId", GameApplication.getInstance().getUserId());
		} catch (JSONException e) {
			// A request that cannot be built fails loudly instead of sending nothing.
			throw new IllegalStateException(e);
		}
		ConnectionManager.getInstance().send(request.toString().getBytes(StandardCharsets.UTF_8));
	}

	public boolean isDeleteEnabled() {
		return deleteEnabled;
	}

	public void openChat(FriendInfo friend) {
		Intent intent = new Intent(this, ChattingActivity.class);
		intent.putExtra("friend_id", friend.getFriendId());
		intent.putExtra("friend_nickname", friend.getNickname());
		intent.putExtra("friend_male", friend.male);
		startActivity(intent);
	}

	/** 查看好友资料 */
	public void showFriendInfo(FriendInfo friend) {
		Intent intent = new Intent(this, InformationActivity.class);
		Bundle data = new Bundle();
		data.putInt("user_id", friend.getFriendId());
		data.putBoolean("user_meflag", false);
		intent.putExtra("user_info", data);
		startActivity(intent);
	}

	/** 进入好友的房间或服务器后回到大厅，由大厅进入游戏 */
	public void onEnterRoom() {
		finish();
	}

	public void onEnterServer() {
		finish();
	}

	/** 连接线程上：{succ, list: [好友]}；显示列表并下载好友头像 */
	public void onFriendListReceived(JsonResponse response) {
		// Runs on the connection thread. Only reading the JSON happens here, and all list work is
		// posted.
		JSONObject json = response.getJson();
		final JSONArray list = json.optJSONArray("list");
		handler.post(new Runnable() {
			public void run() {
				loadingDialog.dismiss();
				friends.clear();
				// A missing list leaves the screen empty, because the null check guards every
				// round.
				for (int i = 0; list != null && i < list.length(); i++) {
					FriendInfo friend = new FriendInfo(list.optJSONObject(i), deleteIcon, messageIcon);
					// The local or default avatar is loaded first, so each row has a picture
					// before any download finishes.
					friend.loadAvatar(FriendsActivity.this);
					friends.add(friend);
					downloadAvatar(friend.getFriendId());
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	private void downloadAvatar(int userId) {
		// The system friend, id 0, has no avatar to fetch.
		if (userId == 0) {
			return;
		}
		// The file is saved to the same path that FriendInfo.loadAvatar reads.
		String url = Config.getString("network.down.pic.url") + "avatar/" + GoldenFUtils.getDir(userId) + "/" + userId + ".jpg";
		PicDownloadThread.getInstance().enqueue(url, GoldenFUtils.getFriendUserHeadPath() + "/" + userId + ".jpg",
				new Handler(getMainLooper(), message -> {
					// 1: 新的头像文件
					for (int i = 0; message.what == 1 && i < friends.size(); i++) {
						FriendInfo friend = (FriendInfo) friends.get(i);
						if (friend.getFriendId() == userId) {
							friend.loadAvatar(this);
							adapter.notifyDataSetChanged();
						}
					}
					return true;
				}));
	}

	/** 赠送礼物的结果：{succ (0 成功), emsg} */
	public void onGiftSent(JsonResponse response) {
		JSONObject json = response.getJson();
		// succ 0 means success. Otherwise the server's emsg is shown, or the default text when it
		// is missing.
		showToast(json.optInt("succ") == 0 ? "赠送成功" : json.optString("emsg", "赠送失败"));
	}

	/** 删除好友的结果：{succ (0 成功), friendId} */
	public void onFriendRemoved(JsonResponse response) {
		final JSONObject json = response.getJson();
		// On failure the list stays unchanged.
		if (json.optInt("succ") != 0) {
			showToast(json.optString("emsg", "删除好友失败"));
			return;
		}
		handler.post(new Runnable() {
			public void run() {
				// Walks backwards so a removal does not skip the next entry, and every entry with
				// that id is removed.
				for (int i = friends.size() - 1; i >= 0; i--) {
					if (((FriendInfo) friends.get(i)).getFriendId() == json.optInt("friendId")) {
						friends.remove(i);
					}
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	public void onAuthFailed() {
		showToast("身份验证失败，请重新登录！");
		// Posted after the toast's post, so the message is queued before the screen closes.
		handler.post(new Runnable() {
			public void run() {
				finish();
			}
		});
	}

	private void showToast(final String text) {
		handler.post(new Runnable() {
			public void run() {
				// Dismissed first so the loading dialog never covers the message.
				loadingDialog.dismiss();
				Toast.makeText(FriendsActivity.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onDestroy() {
		loadingDialog.dismiss();
		// A newer FriendsActivity may have replaced instance. Its listeners must then stay, so
		// this screen clears nothing.
		if (instance == this) {
			for (String reply : REPLIES) {
				// Registers null for each reply type in place of this screen's listener.
				ConnectionManager.getInstance().addListener(reply, null);
			}
			instance = null;
		}
		super.onDestroy();
	}
}
