/*
 * Holds one room record as a Serializable bean. RoomListInfo.read fills it one setter at a time,
 * in the same order as the fields are declared here.
 */
package com.evteza.GoldenFlower.model.room;

import java.io.Serializable;

/**
 * A game room as the login server lists it: where its table server is, what kind of game it holds (category 0
 * common, 1 arena; game type, room type, play type) and what it costs to enter.
 */
public class RoomInfo implements Serializable {
    /**
     * A fixed serialVersionUID lets serialized copies still load after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private int roomId;
    private int roomIndex;
    /**
     * readUTF never returns null, so a room built by RoomListInfo always has a non-null name and
     * ip.
     */
    private String roomName;
    private String ip;
    private int port;
    /**
     * The value is stored as read; nothing here limits it to the listed categories.
     */
    private int category;
    private int gameType;
    private int roomType;
    private int playType;
    private int baseBet;
    private int lowEnterBeans;
    private int highEnterBeans;
    private int applyCost;
    private int entryCost;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getRoomIndex() {
        return roomIndex;
    }

    public void setRoomIndex(int roomIndex) {
        this.roomIndex = roomIndex;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    /** The room's name, as the room groups read it. */
    public String getName() {
        // Reads the same field as getRoomName.
        return roomName;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public int getBaseBet() {
        return baseBet;
    }

    public void setBaseBet(int baseBet) {
        this.baseBet = baseBet;
    }

    public int getLowEnterBeans() {
        return lowEnterBeans;
    }

    public void setLowEnterBeans(int lowEnterBeans) {
        this.lowEnterBeans = lowEnterBeans;
    }

    public int getHighEnterBeans() {
        return highEnterBeans;
    }

    public void setHighEnterBeans(int highEnterBeans) {
        this.highEnterBeans = highEnterBeans;
    }

    public int getApplyCost() {
        return applyCost;
    }

    public void setApplyCost(int applyCost) {
        this.applyCost = applyCost;
    }

    public int getEntryCost() {
        return entryCost;
    }

    public void setEntryCost(int entryCost) {
        this.entryCost = entryCost;
    }
}
