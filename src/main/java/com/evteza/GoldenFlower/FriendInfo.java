/*
 * Builds one friend entry from a JSON object of the friend list. It keeps the delete and message
 * icons passed in by the caller and holds an avatar that starts null until loadAvatar is called.
 * The avatar comes from a downloaded file named by the user id, or a default picked by gender when
 * there is none. canJoinServer and canJoinRoom decide from ip, port and roomId whether the
 * friend's server or room can be entered.
 */
package com.evteza.GoldenFlower;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.zrspysz.dz.R;

import org.json.JSONObject;

import java.io.File;

/**
 * 好友信息：FetchFriendListRsp 列表中的一项（userId, nickname, sign, gender 0 男, age, online, roomName, ip, port,
 * roomId）。id 0 为系统好友。ip/port 为好友所在的服务器，roomId 为他所在的房间。
 */
public final class FriendInfo {
	boolean male;
	private final int friendId;
	private final int age;
	private final String nickname;
	private final String signature;
	private final boolean online;
	private final String roomName;
	private final String ip;
	private final int port;
	private final String roomId;
	private final Bitmap deleteIcon;
	private final Bitmap messageIcon;
	private Bitmap avatar;

	FriendInfo(JSONObject json, Bitmap deleteIcon, Bitmap messageIcon) {
		friendId = json.optInt("userId");
		// A missing gender reads as 0 through optInt, so it counts as male.
		male = json.optInt("gender") == 0;
		age = json.optInt("age");
		nickname = json.optString("nickname");
		signature = json.optString("sign");
		// A missing online flag reads as false.
		online = json.optBoolean("online");
		roomName = json.optString("roomName");
		ip = json.optString("ip");
		// A missing port reads as 0, which canJoinServer treats as no server.
		port = json.optInt("port");
		roomId = json.optString("roomId");
		this.deleteIcon = deleteIcon;
		this.messageIcon = messageIcon;
	}

	/** 头像：已下载的 <好友头像目录>/<id>.jpg，没有时按性别用默认头像 */
	static Bitmap loadAvatar(Context context, int userId, boolean male) {
		String path = GoldenFUtils.getFriendUserHeadPath() + "/" + userId + ".jpg";
		// A file that exists but does not decode also leaves null, so the default picture is used.
		Bitmap bitmap = new File(path).exists() ? BitmapFactory.decodeFile(path) : null;
		if (bitmap == null) {
			bitmap = GoldenFUtils.decodeBitmap(context, male ? R.drawable.user_photo_boy : R.drawable.user_photo_girl);
		}
		return bitmap;
	}

	void loadAvatar(Context context) {
		// Called again after a download, so the newer file replaces the default picture.
		avatar = loadAvatar(context, friendId, male);
	}

	public int getFriendId() {
		return friendId;
	}

	public Bitmap getDeleteIcon() {
		return deleteIcon;
	}

	public Bitmap getMessageIcon() {
		return messageIcon;
	}

	public Bitmap getAvatar() {
		return avatar;
	}

	public boolean isOnline() {
		return online;
	}

	public int getAge() {
		return age;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSignature() {
		return signature;
	}

	public boolean hasRoomName() {
		return !TextUtils.isEmpty(roomName);
	}

	public String getRoomName() {
		return roomName;
	}

	/** 好友在某个房间里：可进入他的房间 */
	public boolean canJoinRoom() {
		// A room id alone is not enough. With ip "a", port 0 and roomId "5", this returns false
		// because there is no server.
		return canJoinServer() && !TextUtils.isEmpty(roomId);
	}

	/** 好友在某个游戏服务器上：可进入该服务器 */
	public boolean canJoinServer() {
		return !TextUtils.isEmpty(ip) && port > 0;
	}

	public String getIp() {
		return ip;
	}

	public int getPort() {
		return port;
	}

	public String getRoomId() {
		return roomId;
	}
}
