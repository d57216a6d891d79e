package com.evteza.db.common;

import android.content.Context;

import com.evteza.GoldenFlower.GameApplication;

/**
 * The logged-in user's records; his id is the one the platform login gave.
 */
public final class UserDatabase {

	private static UserDatabase instance;

	private UserDatabase() {
	}

	public static synchronized UserDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new UserDatabase();
		}
		return instance;
	}

	public int getUserId() {
		return GameApplication.getInstance().getUserId();
	}
}
