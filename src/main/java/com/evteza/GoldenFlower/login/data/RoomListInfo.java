/*
 * Decodes the login server's room list into RoomInfo objects. A short count comes first, then that
 * many fixed-order records; each record is built into a RoomInfo and appended to a list that
 * callers read through getRoomList.
 */
package com.evteza.GoldenFlower.login.data;

import com.evteza.GoldenFlower.model.room.RoomInfo;
import com.evteza.socket.NetMessage;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The game's rooms: a count, then each room's fields in order.
 */
public class RoomListInfo extends NetMessage {

    /**
     * Only read fills this list, and it never clears it, so the list holds exactly one message's
     * rooms only while read runs once per instance.
     */
    private final ArrayList<RoomInfo> roomList = new ArrayList<RoomInfo>();

    @Override
    protected void read(DataInputStream in) throws IOException {
        // readShort is signed, so a count of 0 or below leaves the list empty; a count of 3 reads
        // three records back to back.
        for (int count = in.readShort(); count > 0; count--) {
            RoomInfo room = new RoomInfo();
            // The reads must follow the server's field order, since nothing marks field
            // boundaries; a shift misreads every later field and room.
            room.setRoomId(in.readInt());
            room.setRoomIndex(in.readInt());
            room.setRoomName(in.readUTF());
            room.setIp(in.readUTF());
            room.setPort(in.readInt());
            room.setCategory(in.readInt());
            room.setGameType(in.readInt());
            room.setRoomType(in.readInt());
            room.setPlayType(in.readInt());
            room.setBaseBet(in.readInt());
            room.setLowEnterBeans(in.readInt());
            room.setHighEnterBeans(in.readInt());
            room.setApplyCost(in.readInt());
            room.setEntryCost(in.readInt());
            roomList.add(room);
        }
    }

    /**
     * Returns the live list, not a copy, so a caller's changes show in this message.
     */
    public ArrayList<RoomInfo> getRoomList() {
        return roomList;
    }
}
