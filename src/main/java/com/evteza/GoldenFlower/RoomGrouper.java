/*
 * Sorts rooms by category into two lists of RoomGroup, 0 into commonRooms and 1 into arenaRooms,
 * merging rooms that share a base bet within each list. Rooms of other categories and a null list
 * are skipped.
 */
package com.evteza.GoldenFlower;

import com.evteza.GoldenFlower.model.room.RoomInfo;

import java.util.ArrayList;
import java.util.List;

public final class RoomGrouper {

	public ArrayList<RoomGroup> commonRooms = new ArrayList<RoomGroup>();
	
	public ArrayList<RoomGroup> arenaRooms = new ArrayList<RoomGroup>();
	
	public RoomGrouper(final List<RoomInfo> rooms) {
		if (rooms != null) {
			for (int i = 0; i < rooms.size(); i++) {
				if (rooms.get(i).getCategory() == 0) {
					RoomInfo room = rooms.get(i);
					groupRoom(this.commonRooms, room);
				} else if (rooms.get(i).getCategory() == 1) {
					RoomInfo room = rooms.get(i);
					groupRoom(this.arenaRooms, room);
				}
			}
		}
	}
	
	// adds the room to the group with the same base bet, or opens a new group
	private static void groupRoom(final ArrayList<RoomGroup> groups, final RoomInfo room) {
		// Linear search keeps groups in order of first appearance; for example, base bets 100,
		// 500, 100 give two groups, [100, 100] then [500].
		for (int i = 0; i < groups.size(); i++) {
			if (groups.get(i).getBaseBet() == room.getBaseBet()) {
				groups.get(i).getRooms().add(room);
				return;
			}
		}
		ArrayList<RoomInfo> tmpRooms = new ArrayList<RoomInfo>();
		tmpRooms.add(room);
		groups.add(new RoomGroup(tmpRooms));
	}
}
