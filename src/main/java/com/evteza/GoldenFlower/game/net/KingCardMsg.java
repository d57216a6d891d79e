package com.evteza.GoldenFlower.game.net;

import com.evteza.socket.NetMessage;

/**
 * 7022: king-room cards, handed whole to the table view.
 */
public final class KingCardMsg extends NetMessage {
}
