/*
 * Holds one chat row's views, reused with the row.
 */
package com.evteza.GoldenFlower;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 聊天一行的控件；direction 为该行所用的布局（0 收到，1 发出）
 */
final class ChattingViewHolder {
	int direction;
	ImageView avatarView;
	TextView contentText;
	TextView timeText;
}
