package com.evteza.GoldenFlower;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The names the player shipped goods to, each with its phone and address, oldest first. Saving a
 * name again replaces its data and makes it the latest.
 */
final class ExchangeHistory extends SQLiteOpenHelper {

	ExchangeHistory(Context context) {
		super(context, "exchange_history.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE, phone TEXT, address TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	String[] getNames() {
		List<String> names = new ArrayList<String>();
		Cursor cursor = getReadableDatabase().rawQuery("SELECT name FROM history ORDER BY _id", null);
		try {
			while (cursor.moveToNext()) {
				names.add(cursor.getString(0));
			}
		} finally {
			cursor.close();
		}
		return names.toArray(new String[names.size()]);
	}

	String getPhone(String name) {
		return get("phone", name);
	}

	String getAddress(String name) {
		return get("address", name);
	}

	/** The column of that name's entry, or null when the name is not in the history. */
	private String get(String column, String name) {
		Cursor cursor = getReadableDatabase().query("history", new String[] {column}, "name = ?", new String[] {name},
				null, null, null);
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	void save(String name, String phone, String address) {
		if (name.length() == 0) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("phone", phone);
		values.put("address", address);
		SQLiteDatabase db = getWritableDatabase();
		db.delete("history", "name = ?", new String[] {name});
		db.insert("history", null, values);
	}

	void remove(String name) {
		getWritableDatabase().delete("history", "name = ?", new String[] {name});
	}
}
