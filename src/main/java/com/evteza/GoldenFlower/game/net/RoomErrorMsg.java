package com.evteza.GoldenFlower.game.net;

import com.evteza.socket.NetMessage;

/**
 * 6001: the room could not be entered.
 */
public final class RoomErrorMsg extends NetMessage {
}
