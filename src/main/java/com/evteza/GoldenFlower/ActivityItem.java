package com.evteza.GoldenFlower;

import android.graphics.Bitmap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One activity of the activity centre's list: its id, its name and the icon shown beside it.
 */
final class ActivityItem {

	int id;
	String name;
	Bitmap icon;

	Bitmap getIcon() {
		return icon;
	}

	/** The items of the server's list ([{id, name}]), in its order. */
	static List parseList(JSONArray list) throws JSONException {
		List items = new ArrayList();
		for (int i = 0; i < list.length(); i++) {
			JSONObject obj = list.getJSONObject(i);
			ActivityItem item = new ActivityItem();
			item.id = obj.getInt("id");
			item.name = obj.getString("name");
			items.add(item);
		}
		return items;
	}
}
