package com.evteza.GoldenFlower;

import com.evteza.GoldenFlower.model.room.RoomInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Category 0 rooms go to commonRooms and category 1 to arenaRooms, each as RoomGroup entries.
 * Other categories are dropped.
 */
public final class RoomGrouper {

	public ArrayList commonRooms = new ArrayList();
	
	public ArrayList arenaRooms = new ArrayList();
	
	public RoomGrouper(final List rooms) {
		// A null list leaves both group lists empty.
		if (rooms != null) {
			for (int i = 0; i < rooms.size(); i++) {
				if (((RoomInfo) rooms.get(i)).getCategory() == 0) {
					RoomInfo room = (RoomInfo) rooms.get(i);
					groupRoom(this.commonRooms, room);
				} else if (((RoomInfo) rooms.get(i)).getCategory() == 1) {
					RoomInfo room = (RoomInfo) rooms.get(i);
					groupRoom(this.arenaRooms, room);
				}
			}
		}
	}
	
	// adds the room to the group with the same base bet, or opens a new group
	private static void groupRoom(final ArrayList rooms, final RoomInfo room) {
		// Groups keep the order in which base bets first appear. For example, bets 100, 500, 100
		// give a 100 group holding two rooms, then a 500 group.
		for (int i = 0; i < rooms.size(); i++) {
			if (((RoomGroup) rooms.get(i)).getBaseBet() == room.getBaseBet()) {
				((RoomGroup) rooms.get(i)).getRooms().add(room);
				return;
			}
		}
		ArrayList tmpRooms = new ArrayList();
		tmpRooms.add(room);
		rooms.add(new RoomGroup(tmpRooms));
	}
}
