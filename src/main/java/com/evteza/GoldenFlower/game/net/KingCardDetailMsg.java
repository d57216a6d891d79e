package com.evteza.GoldenFlower.game.net;

import com.evteza.socket.NetMessage;

/**
 * 7023: king-room card detail, handed whole to the table view.
 */
public final class KingCardDetailMsg extends NetMessage {
}
