package com.evteza.GoldenFlower;

import com.evteza.GoldenFlower.model.room.RoomInfo;

import java.util.ArrayList;

/**
 * Groups rooms sharing a base bet. The base bet, name and type all come from the first room.
 */
public final class RoomGroup {

	private int size;

	private int baseBet;

	private String roomName;

	private int roomType;

	private int index = 0;

	private ArrayList<RoomInfo> rooms;

	public RoomGroup(final ArrayList<RoomInfo> rooms) {
		if (rooms != null) {
			this.size = rooms.size();
			// The list must not be empty, or get(0) throws IndexOutOfBoundsException.
			this.baseBet = rooms.get(0).getBaseBet();
			this.roomName = rooms.get(0).getName();
			this.roomType = rooms.get(0).getRoomType();

			this.rooms = rooms;
		}
	}

	public int getBaseBet() {
		return this.baseBet;
	}

	public ArrayList<RoomInfo> getRooms() {
		return this.rooms;
	}
}
