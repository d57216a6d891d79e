package com.evteza.GoldenFlower.game.net;

import com.evteza.socket.NetMessage;

/**
 * 7061: the player changed tables.
 */
public final class TableChangedMsg extends NetMessage {
}
