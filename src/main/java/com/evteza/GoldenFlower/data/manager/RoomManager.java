package com.evteza.GoldenFlower.data.manager;

import com.evteza.GoldenFlower.GameApplication;

/**
 * The player's place among the rooms; cleared when the account is let go.
 */
public final class RoomManager {

	private static RoomManager instance;

	private RoomManager() {
	}

	public static synchronized RoomManager getInstance() {
		if (instance == null) {
			instance = new RoomManager();
		}
		return instance;
	}

	/** No room is current and the next lobby opens on the common rooms with nothing to report. */
	public void clear() {
		GameApplication app = GameApplication.getInstance();
		app.setCurrentRoom(null);
		app.setLobbyPage(2);
		app.setLobbyState(0);
	}
}
