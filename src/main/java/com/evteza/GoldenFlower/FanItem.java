package com.evteza.GoldenFlower;

import android.graphics.Bitmap;

/**
 * One of the three fans on the profile: who he is and the head picture shown for him.
 */
final class FanItem {

	int userId;
	String nickName;
	Bitmap bitmap;

	FanItem(int userId, String nickName) {
		this.userId = userId;
		this.nickName = nickName;
	}
}
