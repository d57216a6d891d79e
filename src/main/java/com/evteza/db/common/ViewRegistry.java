package com.evteza.db.common;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The speaker boxes of the open screens, by the screen's name ("HALL" for the lobby).
 */
public final class ViewRegistry {

	private static ViewRegistry instance;

	private final Map<String, SpeakerPanel> panels = new HashMap<String, SpeakerPanel>();

	private ViewRegistry() {
	}

	public static synchronized ViewRegistry getInstance(Context context) {
		if (instance == null) {
			instance = new ViewRegistry();
		}
		return instance;
	}

	public synchronized void register(String name, SpeakerPanel panel) {
		panels.put(name, panel);
	}
}
