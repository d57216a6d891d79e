/*
 * Holds the views of one friend-list row, together with the friend that row currently shows.
 */
package com.evteza.GoldenFlower;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 好友列表一行的控件和该行的好友
 */
final class FriendViewHolder {
	ImageView iconView;
	ImageView messageView;
	ImageView deleteView;
	TextView genderAgeText;
	TextView nicknameText;
	TextView signText;
	Button roomButton;
	FriendInfo friend;
}
